/*
 * Maps each item type to its parsed value for one decoded reply; put replaces, so a type repeated
 * in a frame keeps its last value.
 */
package com.belsanex.ganga.ui.usercenter;

import java.util.HashMap;
import java.util.Map;

/** 应答中已解析的数据项，按类型存放 */
public final class ParsedMessage
{
	private Map<Integer, ParsedValue> values = new HashMap<Integer, ParsedValue>();

	final void put(int type, ParsedValue value)
	{
		values.put(type, value);
	}

	/** 没有该类型的数据项时返回 null */
	public final ParsedValue getValue(int type)
	{
		return values.get(type);
	}
}
