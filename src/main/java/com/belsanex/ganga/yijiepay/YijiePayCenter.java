package com.belsanex.ganga.yijiepay;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yj.gangapay.a;
import com.belsanex.ganga.yj.gangapay.b;
import com.belsanex.ganga.yj.gangapay.c;

/**
 * Entry point for pay and recharge; every call goes to the shared instance returned by a.a().
 */
public class YijiePayCenter {
	
	/**
	 * The listener is stored on the shared instance, so a later call replaces it for every
	 * activity.
	 */
	public static void setPayListener(Activity activity, YijiePayListener listener) {
		a.a().a = listener;
	}
	
	public static void pay(Activity activity, YijiePayInfo info) {
		a instance = a.a();
		// A null or empty order id means an order must first be created via SFOnlinePayHelper; b
		// then continues with the info and activity once creation completes.
		if (info.getOrderId() == null || info.getOrderId().length() == 0) {
			// CPOrderId为空
			PayInfo payInfo = new PayInfo(info.getProductName(), (int)info.getMoney(),
					1, info.getCallbackURL(), info.getCallBackInfo());
			SFOnlinePayHelper.createOrder(activity,  payInfo, new b(instance, info, activity));
		} else {
			// With an order id already present, creation is skipped and the shared handler is
			// called directly.
			a.a(activity, info);
		}
	}
	
	public static void recharge(Activity activity, YijiePayInfo info) {
		a instance = a.a();
		// Same order-creation branch as pay, but the completion handler is c, not b.
		if (info.getOrderId() == null || info.getOrderId().length() == 0) {
			// CPOrderId为空
			PayInfo payInfo = new PayInfo(info.getProductName(), (int)info.getMoney(),
					1, info.getCallbackURL(), info.getCallBackInfo());
			SFOnlinePayHelper.createOrder(activity, payInfo, new c(instance, info, activity));
		} else {
			a.b(activity, info);
		}
	}
	
	/*
	 * int puganId 渠道编号
	 * int appId 游戏id
	 * String orderType 订单类型
	 * String callback 通知server地址
	 */
	public static void init(Activity context, int puganId, int appId, String orderType, String callback) {
		a.a().a(context, puganId, appId, orderType, callback);
	}
	
	/**
	 * Same as the five-argument init with callback passed as null.
	 */
	public static void init(Activity context, int puganId, int appId, String orderType) {
		a.a().a(context, puganId, appId, orderType, null);
	}
	
}
