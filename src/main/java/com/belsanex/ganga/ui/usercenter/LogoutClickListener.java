/*
 * Switch-account button of the auto-login dialog. It sets logoutRequested before logging out, so a
 * login result still pending only closes the dialog. It also casts the dialog's context to
 * Activity.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.view.View;

import com.belsanex.ganga.usercenter.SFUserCenter;

final class LogoutClickListener implements View.OnClickListener
{

	private AutoLoginDialog dialog;

	LogoutClickListener(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.logoutRequested = true;
		SFUserCenter.instance().logout((Activity) dialog.context, "Logout");
	}
}
