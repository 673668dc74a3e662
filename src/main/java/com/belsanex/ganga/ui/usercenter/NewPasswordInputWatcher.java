/*
 * Watches the reset-password dialog's new-password field and keeps its helper views in step with
 * edits: the clear buttons as text changes, and the invalid-password hint once the text has
 * changed.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * NewPasswordInputWatcher 功能描述:EditText内容变化监听
 *
 */
final class NewPasswordInputWatcher implements TextWatcher {
		/**
		 * Mirror of CodeInputWatcher for the new-password field: toggles clearNewPasswordButton
		 * and hides the other field's clear button.
		 */
		private ResetPasswordDialog dialog;
		NewPasswordInputWatcher (ResetPasswordDialog dialog) {
			
			this.dialog = dialog;
		}
	    
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty field, as after deleting the last character, hides its clear button.
			if (s.length() > 0) {
				this.dialog.clearNewPasswordButton.setVisibility(View.VISIBLE);
			}else {
				this.dialog.clearNewPasswordButton.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			this.dialog.clearCodeButton.setVisibility(View.INVISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit hides the invalid-password hint if it is shown, so a stale hint does not
			// stay over corrected input.
			if (this.dialog.invalidNewPasswordText.getVisibility() == View.VISIBLE) {
				this.dialog.invalidNewPasswordText.setVisibility(View.INVISIBLE);
			}
			
		}
	}
