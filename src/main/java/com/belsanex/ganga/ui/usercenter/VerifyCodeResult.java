/*
 * Reset-password reply, holding the single code byte.
 */
package com.belsanex.ganga.ui.usercenter;

/** 重置密码应答：0 成功，2 验证码错误，其他为失败 */
public final class VerifyCodeResult extends ParsedValue
{
	public int code;

	public VerifyCodeResult(int type)
	{
		super(type);
	}
}
