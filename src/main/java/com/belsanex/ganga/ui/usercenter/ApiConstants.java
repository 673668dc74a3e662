/*
 * Message type numbers for the account and user-detail requests, where a request type is paired
 * with the type of its reply, as 20 gives 21 and 24 gives 25.
 */
package com.belsanex.ganga.ui.usercenter;

/** 用户中心协议的消息类型 */
public final class ApiConstants
{
	public static final int USER_DETAIL_COMMAND = 1;
	public static final int USER_INFO_COMMAND = 2;

	public static final int ACCOUNT_LOGIN_CMD = 10;
	/**
	 * Login and auto-login both use ProtocolKeys.LOGIN as the reply type, so one parser registered
	 * under 11 reads either reply.
	 */
	public static final int ACCOUNT_LOGIN_SUB_CMD = ProtocolKeys.LOGIN;
	public static final int AUTO_LOGIN_PROTO_ID = 12;
	public static final int AUTO_LOGIN_CMD_ID = ProtocolKeys.LOGIN;
	public static final int QUICK_REGISTER_CMD = 13;
	public static final int QUICK_REGISTER_SUB_CMD = 32;

	public static final int THIRD_PARTY_LOGIN_CMD = 20;
	public static final int THIRD_PARTY_LOGIN_SUB_CMD = 21;
	public static final int BIND_EMAIL_PROTO_ID = 22;
	public static final int BIND_EMAIL_CMD_ID = 23;
	/** 解绑邮箱的请求与应答类型 */
	public static final int UNBIND_EMAIL_CMD = 24;
	public static final int UNBIND_EMAIL_SUB_CMD = 25;
}
