/*
 * Plain holder filled by the caller; RegisterEnvelope writes its three fields in order.
 */
package com.belsanex.ganga.ui.usercenter;

/** 注册资料：账号类型 2 为用户名，3 为邮箱 */
public final class RegisterData
{
	public String account;
	public String password;
	public int accountType;
}
