/*
 * Base of the decoded items, carrying the type each one was parsed as.
 */
package com.belsanex.ganga.ui.usercenter;

/** 解析出的数据项 */
public class ParsedValue
{
	public final int type;

	public ParsedValue(int type)
	{
		this.type = type;
	}
}
