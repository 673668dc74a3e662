/*
 * Once the order exists, opens the recharge screen instead of the pay screen; a failed creation
 * still reports code 6 through the inherited afterFailed.
 */
package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

/** As PayOrderCallback, for the recharge screen. */
public class RechargeOrderCallback extends PayOrderCallback {
	public RechargeOrderCallback(PayManager owner, YijiePayInfo info, Activity activity) {
		super(owner, info, activity);
	}

	@Override
	public void afterSuccess(SFOrder order) {
		info.orderid = order.orderId;
		PayManager.openRechargeScreen(activity, info);
	}
}
