package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * One payment: the product, its price in fen, and where the result goes. The own pay system builds
 * it without a listener when it creates an order.
 */
public class PayInfo {
	public final String productName;
	/**
	 * Price of one unit in fen; GangaPay charges price times count, e.g. 600 × 2 = 1200 fen.
	 */
	public final int price;
	public final int count;
	public final String callbackUrl;
	public final String callbackInfo;
	public final SFOnlinePayResultListener listener;

	/**
	 * Leaves the listener null; such a PayInfo must not reach GangaPay, whose callback calls the
	 * listener without a check.
	 */
	public PayInfo(String productName, int price, int count, String callbackUrl, String callbackInfo) {
		this(productName, price, count, callbackUrl, callbackInfo, null);
	}

	public PayInfo(String productName, int price, int count, String callbackUrl, String callbackInfo,
			SFOnlinePayResultListener listener) {
		this.productName = productName;
		this.price = price;
		this.count = count;
		this.callbackUrl = callbackUrl;
		this.callbackInfo = callbackInfo;
		this.listener = listener;
	}
}
