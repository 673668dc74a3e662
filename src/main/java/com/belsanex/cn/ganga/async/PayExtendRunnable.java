/*
 * Defers one extended payment: it keeps the context and PayExtendInfo given at construction and,
 * when run, hands them unchanged to SdkManager.payExtend.
 */
package com.belsanex.cn.ganga.async;

import android.content.Context;

import com.belsanex.cn.ganga.base.PayExtendInfo;

/**
 * Posted by SdkManager.payWithExtend when the channel has a pay extension.
 */
final class PayExtendRunnable implements Runnable {
	private final SdkManager sdkManager;
	private final Context context;
	private final PayExtendInfo info;

	PayExtendRunnable(SdkManager sdkManager, Context context, PayExtendInfo info) {
		this.sdkManager = sdkManager;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void run() {
		this.sdkManager.payExtend(this.context, this.info);
	}
}
