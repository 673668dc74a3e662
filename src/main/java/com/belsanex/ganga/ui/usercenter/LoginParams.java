/*
 * Writes the bodies of account requests in field order, with each string written at width 2.
 */
package com.belsanex.ganga.ui.usercenter;

/** 账号请求：账号与密码、验证码与新密码，或账号与找回方式 */
public final class LoginParams extends BasePacket
{
	public LoginParams(int type, String account, String password)
	{
		super(type);
		getBuffer().writeString(account, 2);
		getBuffer().writeString(password, 2);
	}

	public LoginParams(int type, String account, String code, String newPassword)
	{
		// Chains to the three-argument form, so the body is account, then code, then new password.
		this(type, account, code);
		getBuffer().writeString(newPassword, 2);
	}

	public LoginParams(int type, String account, int kind)
	{
		super(type);
		getBuffer().writeString(account, 2);
		getBuffer().writeSingleByte(kind);
	}
}
