package com.belsanex.ganga.yj.pay;

/** The web pay route's charge; its data is what PayInfo.save recorded. */
public final class WebCharge {
	private static WebCharge instance;

	/**
	 * Synchronized so concurrent first calls still share one instance.
	 */
	public static synchronized WebCharge getInstance() {
		if (instance == null) {
			instance = new WebCharge();
		}
		return instance;
	}
}
