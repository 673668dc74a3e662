package com.belsanex.ganga.base;

/**
 * The Alipay merchant settings: partner id, seller account and the merchant's RSA private key
 * (PKCS#8, Base64). PayEnv.init reads them from manifest meta-data.
 */
public class AlipayConfig {
	/**
	 * Static and writable; readers see whatever PayEnv.init last stored.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
}
