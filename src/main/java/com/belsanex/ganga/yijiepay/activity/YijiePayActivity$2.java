package com.belsanex.ganga.yijiepay.activity;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay button for bits 1 or 0x20; the d base class routes clicks through onNoDoubleClick.
 */
class YijiePayActivity$2 extends d {
	final YijiePayActivity activity;

	YijiePayActivity$2(YijiePayActivity activity) {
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
			// Always type 32, even when the tab was opened by bit 1 alone.
			map.put("@TYPE", Integer.valueOf(32));
			map.put("@USERID", activity.userId);
			map.put("@APPUSER", activity.appUser);
			map.put("@CALLBACKINFO", activity.callbackInfo);
			map.put("@CALLBACKURL", activity.callbackUrl);
			// Every button passes "0" and a null fourth argument; results go to the activity's e
			// listener.
			SFOnlinePayHelper.pay(activity, "0", activity.payListner, null, map);
		}
	}
}
