/*
 * Quick-register request: only the item header's type, with an empty body.
 */
package com.belsanex.ganga.ui.usercenter;

/** 一键注册请求，没有内容 */
public final class RegisterParams extends BasePacket
{
	public RegisterParams(int type)
	{
		super(type);
	}
}
