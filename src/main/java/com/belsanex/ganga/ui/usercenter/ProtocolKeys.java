/*
 * Account message types, where paired types differ by one, as REGISTER 14 is answered by
 * REGISTER_STATUS 15.
 */
package com.belsanex.ganga.ui.usercenter;

/** 账号协议的消息类型 */
public final class ProtocolKeys
{
	public static final int LOGIN = 11;
	public static final int REGISTER = 14;
	public static final int REGISTER_STATUS = 15;
	public static final int SEND_CODE = 16;
	public static final int SEND_CODE_RESULT = 17;
	public static final int RESET_PASSWORD = 18;
	public static final int RESET_PASSWORD_RESULT = 19;
}
