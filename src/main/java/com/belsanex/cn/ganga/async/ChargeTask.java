/*
 * Runs a charge request on whatever thread executes it. It logs a fixed message, asks the
 * SdkManager's adapter factory for the pay adapter, and calls charge with the stored context and
 * PayInfo. Any exception is logged with the same message and is not rethrown.
 */
package com.belsanex.cn.ganga.async;

import android.content.Context;
import android.util.Log;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.util.LogMessages;

final class ChargeTask implements Runnable {

	private SdkManager sdk;
	private final android.content.Context context;
	private final PayInfo payInfo;

	ChargeTask(SdkManager sdk, android.content.Context context, PayInfo info) {
		this.sdk = sdk;
		this.context = context;
		this.payInfo = info;
	}

	@Override
	public final void run() {

		Log.w(this.sdk.logTag, IUtils.bytesToString(LogMessages.chargeMessage));
		try {
			sdk.getAdapterFactory(context).pay().charge(context, payInfo);
		} catch (Exception e) {
			Log.w(sdk.logTag, IUtils.bytesToString(LogMessages.chargeMessage) + " e = " + e.toString());
		}
	}
}
