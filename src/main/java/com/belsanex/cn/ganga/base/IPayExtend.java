package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Optional channel piece for pay with item code and remain.
 */
public interface IPayExtend {
	/**
	 * The result listener travels inside the PayExtendInfo.
	 */
	void payExtend(Context context, PayExtendInfo info);
}
