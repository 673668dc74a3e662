package com.belsanex.ganga.base;

/**
 * The UnionPay settings: the mode handed to the UnionPay plugin ("00" production, "01" test) and
 * the merchant id. PayEnv.init reads them from manifest meta-data.
 */
public class UnionPayConfig {
	/**
	 * Stays in test mode "01" until PayEnv.init sets another mode.
	 */
	public static String mode = "01";
	public static String merchantId = "";
}
