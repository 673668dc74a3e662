/*
 * Fills the login form from a tapped history row, closes the list and keeps the list's static
 * shown flag in step.
 */
package com.belsanex.ganga.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

/** 选中历史账号：填入账号，清空密码，收起列表 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	private LoginDialog dialog;

	HistoryItemClickListener(LoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is used as an index into dialog.history, so the list must show the entries
		// in that same order.
		LoginDialog.accountInput.setText((String) dialog.history.get(position));
		dialog.passwordInput.setText("");
		dialog.historyList.setVisibility(View.INVISIBLE);
		// Clears the static flag along with hiding the view, so the flag matches the hidden list.
		LoginDialog.historyShown = false;
	}
}
