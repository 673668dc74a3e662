package com.belsanex.ganga.yijiepay.activity;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay app button for bit 8, sent with type 8.
 */
class YijiePayActivity$3 extends d {
	final YijiePayActivity activity;

	YijiePayActivity$3(YijiePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNoDoubleClick(View view) {
		// Zero or negative amounts are refused with a toast and nothing is sent.
		if (activity.productPrice <= 0) {
			Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("@CHARGE", Integer.valueOf(activity.productPrice));
			map.put("@DESC", activity.productName);
			map.put("@TYPE", Integer.valueOf(8));
			map.put("@USERID", activity.userId);
			map.put("@APPUSER", activity.appUser);
			map.put("@CALLBACKINFO", activity.callbackInfo);
			map.put("@CALLBACKURL", activity.callbackUrl);
			// The map keys match every other channel; only @TYPE differs.
			SFOnlinePayHelper.pay(activity, "0", activity.payListner, null, map);
		}
	}
}
