package com.belsanex.ganga.yj.pay;

/** One parsed item of a pay reply. */
public class Item {
	/**
	 * The key ParsedItems stores it under; one item per type.
	 */
	public final int type;

	public Item(int type) {
		this.type = type;
	}
}
