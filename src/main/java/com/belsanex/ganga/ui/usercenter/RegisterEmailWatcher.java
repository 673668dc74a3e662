/*
 * Mirrors PasswordTextWatcher for the email field: it shows the username error for text of one to
 * five characters and toggles the email clear button.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterEmailWatcher implements TextWatcher {
	private EmailRegisterDialog owner;

	RegisterEmailWatcher(EmailRegisterDialog ownerDialog) {
		owner = ownerDialog;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String username = editable.toString();
		// "abc" shows the label, while an empty field and "abcdef" hide it, so clearing the field
		// also removes the warning.
		if (!TextUtils.isEmpty(username) && username.length() < 6) {
			owner.invalidUsernameText.setVisibility(View.VISIBLE);
		} else {
			owner.invalidUsernameText.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
		// Hides the password field's clear button before each edit of the email field.
		owner.clearPasswordButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		if (charSequence.length() > 0)
			owner.clearEmailButton.setVisibility(View.VISIBLE);
		else
			owner.clearEmailButton.setVisibility(View.INVISIBLE);
	}
}
