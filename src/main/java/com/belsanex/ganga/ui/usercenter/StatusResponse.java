/*
 * Register status reply, holding the single code byte.
 */
package com.belsanex.ganga.ui.usercenter;

/** 注册状态应答：0 成功，2 账号已存在，其他为失败 */
public final class StatusResponse extends ParsedValue
{
	public int code;

	public StatusResponse(int type)
	{
		super(type);
	}
}
