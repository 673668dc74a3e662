/*
 * Runs a pay request in the same way as the charge task but calls pay instead of charge. It
 * resolves the pay adapter through SdkManager for the stored context and logs any exception rather
 * than rethrowing it.
 */
package com.belsanex.cn.ganga.async;

import android.content.Context;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.util.LogMessages;

final class PayRunnable implements Runnable {

	private final Context context;
	private final PayInfo payInfo;

	private SdkManager sdk;

	PayRunnable(SdkManager sdk, Context context, PayInfo info) {
		this.sdk = sdk;
		this.context = context;
		this.payInfo = info;
	}

	@Override
	public final void run() {
		Log.w(sdk.logTag, IUtils.bytesToString(LogMessages.payMessage));
		try {
			sdk.getAdapterFactory(context).pay().pay(context, payInfo);
		} catch (Exception e) {
			Log.w(sdk.logTag, IUtils.bytesToString(LogMessages.payMessage) + " e = " + e.toString());
		}
	}
}
