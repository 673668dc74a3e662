package com.belsanex.ganga.yijiepay.activity;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Wechat button, shown when bit 4 or 0x80 is set.
 */
class YijiePayActivity$5 extends d {
	final YijiePayActivity activity;

	YijiePayActivity$5(YijiePayActivity activity) {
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
			// If both bits are set, 4 wins; 128 is sent only when the tab was opened by 0x80
			// alone.
			if ((activity.payType & 4) != 0) {
				obj = Integer.valueOf(4);
			} else {
				obj = Integer.valueOf(128);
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
