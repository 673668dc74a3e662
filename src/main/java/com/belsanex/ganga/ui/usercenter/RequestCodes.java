/*
 * Session request types, where each reply is its request plus one, as CHANGE_PASSWORD 26 is
 * answered by 27.
 */
package com.belsanex.ganga.ui.usercenter;

/** 会话请求的消息类型：_MAIN 为请求，_SUB 为应答 */
public final class RequestCodes
{
	public static final int CHANGE_PASSWORD_MAIN = 26;
	public static final int CHANGE_PASSWORD_SUB = 27;
	public static final int GET_USER_INFO_MAIN = 28;
	public static final int GET_USER_INFO_SUB = 29;
	public static final int MODIFY_INFO_MAIN = 30;
	public static final int MODIFY_INFO_SUB = 31;
}
