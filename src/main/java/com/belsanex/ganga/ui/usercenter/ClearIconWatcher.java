/*
 * Watches the login dialog's password field so that its clear button shows only while the field
 * holds text.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 登录框密码输入：有内容时显示清除密码按钮 */
final class ClearIconWatcher implements TextWatcher
{
	private LoginDialog dialog;

	ClearIconWatcher(LoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Hides the account field's clear button as soon as editing starts here, so that button
		// does not stay shown for the other field.
		dialog.clearAccountButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		dialog.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}
}
