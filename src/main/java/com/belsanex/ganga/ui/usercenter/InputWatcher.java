/*
 * Watches the login dialog's account field so that its clear button shows only while the field
 * holds text.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 登录框账号输入：有内容时显示清除账号按钮 */
final class InputWatcher implements TextWatcher
{
	private LoginDialog dialog;

	InputWatcher(LoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Hides the password field's clear button as soon as editing starts here, so that button
		// does not stay shown for the other field.
		dialog.clearPasswordButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		dialog.clearAccountButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}
}
