package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

/** As b, for the recharge screen. */
public class c extends b {
	public c(a owner, YijiePayInfo info, Activity activity) {
		super(owner, info, activity);
	}

	@Override
	public void afterSuccess(SFOrder order) {
		info.orderid = order.orderId;
		a.b(activity, info);
	}
}
