package com.belsanex.ganga.yj.pay;

import java.util.HashMap;
import java.util.Map;

/** The parsed items of a pay reply, by type. */
public final class ParsedItems {
	private final Map<Integer, Item> items = new HashMap<Integer, Item>();

	void put(Item item) {
		// A second item of the same type replaces the first.
		items.put(item.type, item);
	}

	/** Null when the reply had no item of the type. */
	public Item get(int type) {
		return items.get(type);
	}
}
