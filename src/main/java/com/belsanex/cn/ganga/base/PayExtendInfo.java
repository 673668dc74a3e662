/*
 * Immutable record of one extended payment, built once by the constructor and then only read by an
 * IPayExtend channel; every field, listener included, is stored as passed.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * A payment with the item code and remain that only an IPayExtend channel uses.
 */
public class PayExtendInfo {
	public final int price;
	public final String unitName;
	public final String itemCode;
	public final String remain;
	public final int count;
	public final String callbackUrl;
	public final String callbackInfo;
	/**
	 * The game's listener for this payment's result; it is not checked, so it may be null.
	 */
	public final SFOnlinePayResultListener listener;

	public PayExtendInfo(int price, String unitName, String itemCode, String remain, int count, String callbackUrl,
			String callbackInfo, SFOnlinePayResultListener listener) {
		this.price = price;
		this.unitName = unitName;
		this.itemCode = itemCode;
		this.remain = remain;
		this.count = count;
		this.callbackUrl = callbackUrl;
		this.callbackInfo = callbackInfo;
		this.listener = listener;
	}
}
