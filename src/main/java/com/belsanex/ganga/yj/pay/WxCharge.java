/*
 * Holds the WeChat route's charge in one shared instance; getInstance is synchronized, so
 * concurrent first calls still create only one.
 */
package com.belsanex.ganga.yj.pay;

/** The WeChat route's charge. */
public final class WxCharge {
	private static WxCharge instance;

	public String desc = "";
	public int charge;
	public String appUser = "";
	public String userId = "";
	public String callbackInfo = "";
	public String extra = "";

	public static synchronized WxCharge getInstance() {
		if (instance == null) {
			instance = new WxCharge();
		}
		return instance;
	}
}
