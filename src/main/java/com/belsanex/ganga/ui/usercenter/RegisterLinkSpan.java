/*
 * Closes the login dialog before opening the register dialog, passing whatever is typed in the
 * account field, possibly empty, as its starting account.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.style.ClickableSpan;
import android.view.View;

/** 登录框的“注册”链接：转到用户名注册 */
final class RegisterLinkSpan extends ClickableSpan
{
	private LoginDialog dialog;

	RegisterLinkSpan(LoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View widget)
	{
		dialog.dismiss();
		new RegisterDialog(dialog.getContext(), LoginDialog.accountInput.getText().toString()).show();
	}
}
