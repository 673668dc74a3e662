package com.belsanex.ganga.base;

/** An order the pay server created. */
public class SFOrder {
	/**
	 * Final; the id exactly as the pay server created it.
	 */
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
