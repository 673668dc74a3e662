/*
 * Lists saved account names, each row with a delete button. Each row is inflated once and then
 * reused through a view holder stored in its tag, and each bind attaches a fresh
 * HistoryDeleteListener holding that row's current position.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 
 * HistoryAccountAdapter 功能描述:历史账号列表的适配器
 *
 */
public final class HistoryAccountAdapter extends BaseAdapter {
	Context context;
	ArrayList accounts;

	@Override
	public Object getItem(int position) {
		// The raw list must hold Strings; any other element type throws ClassCastException here.
		return (String) this.accounts.get(position);
	}

	public HistoryAccountAdapter(Context context, ArrayList accounts) {
		this.context = context;
		this.accounts = accounts;

	}
	
	/**
	 * 获取item的个数
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		if (this.accounts == null) {
			return 0;
		}
		return this.accounts.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HistoryAccountViewHolder viewHolder;
		if (view == null) {
			viewHolder = new HistoryAccountViewHolder(this);
			view = View.inflate(this.context,
					UserCenter.getLayoutId(this.context,
							"belsanex_history_account_item"), null);
			viewHolder.accountText = (TextView) view
					.findViewById(resourceId("history_account"));
			viewHolder.clearButton = (ImageButton) view
					.findViewById(resourceId("clear_account_btn"));
			view.setTag(viewHolder);
		}else {
			viewHolder = (HistoryAccountViewHolder) view.getTag();
		}
		viewHolder.accountText.setText((CharSequence)this.accounts.get(position));
		// Replaced on every bind because a reused row may now show a different position.
		viewHolder.clearButton
					.setOnClickListener(new HistoryDeleteListener(this, position));
		return view;
	}
	
	private int resourceId(String idName) {
		return UserCenter.getViewId(this.context, idName);
	}

}
