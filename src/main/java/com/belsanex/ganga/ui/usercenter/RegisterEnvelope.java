/*
 * Register request body: the account and password strings at width 2, then the account type as one
 * byte.
 */
package com.belsanex.ganga.ui.usercenter;

/** 注册请求：账号、密码、账号类型 */
public final class RegisterEnvelope extends BasePacket
{
	public RegisterEnvelope(int type, RegisterData data)
	{
		super(type);
		getBuffer().writeString(data.account, 2);
		getBuffer().writeString(data.password, 2);
		getBuffer().writeSingleByte(data.accountType);
	}
}
