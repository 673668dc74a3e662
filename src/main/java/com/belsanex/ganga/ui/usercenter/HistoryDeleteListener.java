package com.belsanex.ganga.ui.usercenter;

import android.view.View;

/**
 * 
 * HistoryDeleteListener 功能描述:删除历史账号的点击监听
 *
 */
final class HistoryDeleteListener implements View.OnClickListener {
	/**
	 * Deletes one saved account and its row.
	 */
	private HistoryAccountAdapter adapter;
	private final int position;

	HistoryDeleteListener(HistoryAccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * 删除相应位置的账号信息
	 */
	@Override
	public void onClick(View v) {
		// 删除保存的账号
		String toRemoved = (String)this.adapter.accounts.get(this.position);
		HistoryAccounts.removeAccount(this.adapter.context, toRemoved);
		LoginDialog.refreshAccountView(toRemoved, !HistoryAccounts.loadHistory(this.adapter.context).isEmpty());
		// Removed from the adapter list too, so recycled rows show the accounts that are left.
		this.adapter.accounts.remove(this.position);
		this.adapter.notifyDataSetChanged();
	}
}
