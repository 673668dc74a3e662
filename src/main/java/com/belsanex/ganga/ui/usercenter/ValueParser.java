/*
 * Parses one item, given the whole frame plus the item's offset and length.
 */
package com.belsanex.ganga.ui.usercenter;

/** 解析一个数据项的内容 */
public interface ValueParser
{
	ParsedValue parse(byte[] buffer, int start, int length);
}
