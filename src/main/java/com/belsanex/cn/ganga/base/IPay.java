package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * The channel's pay piece; results go to the listener inside the PayInfo.
 */
public interface IPay {
	void pay(Context context, PayInfo info);

	/**
	 * charge takes the same PayInfo as pay; GangaPay opens the recharge screen.
	 */
	void charge(Context context, PayInfo info);
}
