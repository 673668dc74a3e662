package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.SFOrder;

/** The order reply: result 0 with the new order id. */
public final class OrderItem extends Item {
	int result;
	String orderId;

	public OrderItem(int type) {
		super(type);
	}

	/** Null unless the server created the order. */
	public SFOrder toSFOrder() {
		// An empty or missing id counts as failure even with result 0.
		return result == 0 && orderId != null && orderId.length() > 0 ? new SFOrder(orderId) : null;
	}
}
