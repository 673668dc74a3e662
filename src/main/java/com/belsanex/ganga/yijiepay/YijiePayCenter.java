package com.belsanex.ganga.yijiepay;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yj.gangapay.PayManager;
import com.belsanex.ganga.yj.gangapay.PayOrderCallback;
import com.belsanex.ganga.yj.gangapay.RechargeOrderCallback;

/**
 * Entry point for pay and recharge; every call goes to the shared instance returned by
 * PayManager.getInstance().
 */
public class YijiePayCenter {
	
	/**
	 * The listener is stored on the shared instance, so a later call replaces it for every
	 * activity.
	 */
	public static void setPayListener(Activity activity, YijiePayListener listener) {
		PayManager.getInstance().listener = listener;
	}
	
	public static void pay(Activity activity, YijiePayInfo info) {
		PayManager instance = PayManager.getInstance();
		// A null or empty order id means an order must first be created via SFOnlinePayHelper;
		// PayOrderCallback then continues with the info and activity once creation completes.
		if (info.getOrderId() == null || info.getOrderId().length() == 0) {
			// CPOrderId为空
			PayInfo payInfo = new PayInfo(info.getProductName(), (int)info.getMoney(),
					1, info.getCallbackURL(), info.getCallBackInfo());
			SFOnlinePayHelper.createOrder(activity,  payInfo, new PayOrderCallback(instance, info, activity));
		} else {
			// With an order id already present, creation is skipped and the shared handler is
			// called directly.
			PayManager.openPayScreen(activity, info);
		}
	}
	
	public static void recharge(Activity activity, YijiePayInfo info) {
		PayManager instance = PayManager.getInstance();
		// Same order-creation branch as pay, but the completion handler is RechargeOrderCallback.
		if (info.getOrderId() == null || info.getOrderId().length() == 0) {
			// CPOrderId为空
			PayInfo payInfo = new PayInfo(info.getProductName(), (int)info.getMoney(),
					1, info.getCallbackURL(), info.getCallBackInfo());
			SFOnlinePayHelper.createOrder(activity, payInfo, new RechargeOrderCallback(instance, info, activity));
		} else {
			PayManager.openRechargeScreen(activity, info);
		}
	}
	
	/*
	 * int puganId 渠道编号
	 * int appId 游戏id
	 * String orderType 订单类型
	 * String callback 通知server地址
	 */
	public static void init(Activity context, int puganId, int appId, String orderType, String callback) {
		PayManager.getInstance().init(context, puganId, appId, orderType, callback);
	}
	
	/**
	 * Same as the five-argument init with callback passed as null.
	 */
	public static void init(Activity context, int puganId, int appId, String orderType) {
		PayManager.getInstance().init(context, puganId, appId, orderType, null);
	}
	
}
