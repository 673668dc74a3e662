/*
 * Closes the login dialog before opening the find-password dialog, passing whatever is typed in
 * the account field, possibly empty, as its starting account.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.style.ClickableSpan;
import android.view.View;

/** 登录框的“忘记密码”链接：转到找回密码 */
final class ResetPasswordSpan extends ClickableSpan
{
	private LoginDialog dialog;

	ResetPasswordSpan(LoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View widget)
	{
		dialog.dismiss();
		new FindPasswordDialog(dialog.getContext(), LoginDialog.accountInput.getText().toString()).show();
	}
}
