package com.belsanex.ganga.yj.pay;

import java.math.BigDecimal;

/** An amount of money. */
public final class Amount {
	public final BigDecimal value;

	/**
	 * Keeps the given value as is, null included.
	 */
	public Amount(BigDecimal value) {
		this.value = value;
	}
}
