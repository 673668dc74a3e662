/*
 * Decoded login reply; because the strings start empty, a non-zero code leaves them empty rather
 * than null.
 */
package com.belsanex.ganga.ui.usercenter;

/** 登录应答：code 为 0 时带会话与账号资料 */
public final class LoginResponse extends ParsedValue
{
	public int code;
	public String sessionId = "";
	public long userId;
	public String nickName = "";
	public int regState;
	public int sex;
	public int age;
	public String userName = "";

	public LoginResponse(int type)
	{
		super(type);
	}
}
