package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

/**
 * Optional channel piece that takes over the game's init callback.
 */
public interface IInitListener {
	/**
	 * The listener given is the game's own; "success" means ready.
	 */
	void setInitListener(Context context, SFOnlineInitListener listener);
}
