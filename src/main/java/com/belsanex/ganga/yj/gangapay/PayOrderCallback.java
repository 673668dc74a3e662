package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

/** After the order is created: opens the pay screen with its id; a failed creation fails the pay. */
public class PayOrderCallback implements DoAfter {
	final PayManager owner;
	final YijiePayInfo info;
	final Activity activity;

	public PayOrderCallback(PayManager owner, YijiePayInfo info, Activity activity) {
		this.owner = owner;
		this.info = info;
		this.activity = activity;
	}

	@Override
	public void afterSuccess(SFOrder order) {
		// The new order id is kept in info before the pay screen opens.
		info.orderid = order.orderId;
		PayManager.openPayScreen(activity, info);
	}

	@Override
	public void afterFailed(String message, Exception e) {
		// A failed order creation reaches the game as code 6; with no listener set it is dropped.
		if (owner.listener != null) {
			owner.listener.onCallBack(6, message);
		}
	}
}
