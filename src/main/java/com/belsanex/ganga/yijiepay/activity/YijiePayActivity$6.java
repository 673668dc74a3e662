package com.belsanex.ganga.yijiepay.activity;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Unionpay button, shown when bit 0x10 or 0x40 is set.
 */
class YijiePayActivity$6 extends d {
	final YijiePayActivity activity;

	YijiePayActivity$6(YijiePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNoDoubleClick(View arg0) {
		// Zero or negative amounts are refused with a toast and nothing is sent.
		if (activity.productPrice <= 0) {
			Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("@CHARGE", Integer.valueOf(activity.productPrice));
			map.put("@DESC", activity.productName);
			Object obj;
			// If both bits are set, 0x10 wins; 0x40 is sent only when it alone opened the tab.
			if ((activity.payType & 0x10) != 0) {
				obj = Integer.valueOf(0x10);
			} else {
				obj = Integer.valueOf(0x40);
			}
			map.put("@TYPE", obj);
			map.put("@USERID", activity.userId);
			map.put("@APPUSER", activity.appUser);
			map.put("@CALLBACKINFO", activity.callbackInfo);
			map.put("@CALLBACKURL", activity.callbackUrl);
			SFOnlinePayHelper.pay(activity, "0", activity.payListner, null, map);
		}
	}
}
