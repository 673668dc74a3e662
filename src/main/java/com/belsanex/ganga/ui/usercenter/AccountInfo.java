/*
 * Holds an account profile as public fields; copyFrom overwrites all seven from another instance,
 * which is how one copy is reset to, or saved from, the other.
 */
package com.belsanex.ganga.ui.usercenter;

/** 账号资料：服务端保存的一份与正在编辑的一份 */
public final class AccountInfo
{
	public String nickName = "";
	public int regState;
	public int sex;
	public int age;
	public String email = "";
	public String userName = "";
	public int regType;

	/**
	 * Leaves the strings empty and the numbers zero rather than null.
	 */
	public AccountInfo(UserCenter manager)
	{
	}

	public AccountInfo(UserCenter manager, String nickName, int regState, int sex, int age, String email,
			String userName, int regType)
	{
		this.nickName = nickName;
		this.regState = regState;
		this.sex = sex;
		this.age = age;
		this.email = email;
		this.userName = userName;
		this.regType = regType;
	}

	public final void copyFrom(AccountInfo other)
	{
		this.nickName = other.nickName;
		this.regState = other.regState;
		this.sex = other.sex;
		this.age = other.age;
		this.email = other.email;
		this.userName = other.userName;
		this.regType = other.regType;
	}
}
