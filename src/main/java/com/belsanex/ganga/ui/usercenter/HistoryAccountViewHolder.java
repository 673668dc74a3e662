/*
 * Caches one history row's account text and delete button so reused rows skip view lookups.
 */
package com.belsanex.ganga.ui.usercenter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 
 * HistoryAccountViewHolder 功能描述:历史账号条目的视图缓存
 *
 */
public final class HistoryAccountViewHolder {
	TextView accountText;
	ImageButton clearButton;
	protected HistoryAccountViewHolder(HistoryAccountAdapter adapter) {
		
	}
}
