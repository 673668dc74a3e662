package com.belsanex.cn.ganga.async;

import android.util.Log;

import com.belsanex.cn.ganga.base.LoginInfo;

/**
 * Reports each successful login with its ids.
 */
final class LoginReporter {
	void report(LoginInfo info) {
		// Logged at warn level under "sfwarning"; a null id prints as "null".
		Log.w("sfwarning", "login productCode = " + info.productCode + " channelId = " + info.channelId
				+ " channelUserId = " + info.channelUserId);
	}
}
