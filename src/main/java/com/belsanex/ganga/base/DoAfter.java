package com.belsanex.ganga.base;

/** What follows an order creation. */
public interface DoAfter {
	void afterSuccess(SFOrder order);

	/**
	 * Called instead of afterSuccess when no order was created.
	 */
	void afterFailed(String message, Exception e);
}
