/*
 * Updates FindPasswordDialog's email-field controls as the user types: the clear button follows
 * whether the field has text, and any username error on show is hidden after each edit.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * @ClassName: EmailInputWatcher
 * 
 * @Description: 用户邮箱的输入事件监听
 * 
 */

final class EmailInputWatcher implements TextWatcher {
	private FindPasswordDialog dialog;
	EmailInputWatcher (FindPasswordDialog dialog) {
		
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text, such as after the clear button sets "", hides the button again.
		if (s.length() > 0) {
			this.dialog.clearEmailButton.setVisibility(View.VISIBLE);
		}else {
			this.dialog.clearEmailButton.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (this.dialog.invalidUsernameView.getVisibility() == View.VISIBLE) {
			this.dialog.invalidUsernameView.setVisibility(View.INVISIBLE);
		}
		
	}
}
