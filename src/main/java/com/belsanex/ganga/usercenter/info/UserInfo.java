/*
 * Holds the current user's session, identity, profile and login details in static fields shared by
 * the whole process, read and written through plain static getters and setters. init gives the
 * user a random UUId when it is called while none is set, saves the state through UserInfoStore
 * and marks the user as registering; once a UUId exists, later calls change nothing.
 */
package com.belsanex.ganga.usercenter.info;

import android.app.Activity;

import com.belsanex.ganga.ui.usercenter.UserCenterConfig;
import com.belsanex.ganga.ui.usercenter.UserInfoStore;

public class UserInfo {
	/**
	 * Values for mLoginType; the default below is LOGIN_TYPE_YIJIE (0).
	 */
	public static final int LOGIN_TYPE_YIJIE = 0;
	public static final int LOGIN_TYPE_LIEBAO = 1;
	public static final int LOGIN_TYPE_MIGU = 2;
	public static final int LOGIN_TYPE_HAOSHIJIE = 3;

	/**
	 * Session id, user name, password and extend start as empty strings and the user id as 0,
	 * while UUId, nickname and email start null until set.
	 */
	private static String mSessionId = "";
	private static long mUserId = 0;
	private static String mUUId;
	private static String mNickName;
	private static String mUserName = "";
	private static String mPassword = "";
	private static String mEmail;
	private static boolean isRegister = false;
	// 注册状态
	private static int mRegState;
	// 注册类型
	private static int mRegType;
	// 性别
	private static int mGender;

	// 年龄
	private static int mAge;
	
	private static int mLoginType = LOGIN_TYPE_YIJIE;
	private static String mExtend = "";

	public static void init(Activity activity) {
		try{
			// A null UUId is the only trigger, so a UUId already given through setUUId keeps init
			// from generating or saving anything.
			if (mUUId == null) {
				// nextInt can be negative, so the UUId may be text such as "-123".
				mUUId = String.valueOf(UserCenterConfig.getRandom().nextInt());
				try {
					// A failed save is only printed; isRegister is still set to true below.
					UserInfoStore.saveUserInfo(activity, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isRegister = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static int getUserAge() {
		return mAge;
	}

	public static int getUserGender() {
		return mGender;
	}

	public static String getNickName() {
		return mNickName;
	}

	public static String getSessionId() {
		return mSessionId;
	}

	public static long getUserId() {
		return mUserId;
	}

	public static String getUUId() {
		return mUUId;
	}

	public static boolean getRegisterFlag() {
		return isRegister;
	}

	public static void setRegisterFlag(boolean flag) {
		isRegister = flag;
	}

	public static void setUserName(String name) {
		mUserName = name;
	}

	public static String getUserName() {
		return mUserName;
	}

	public static void setPassword(String pwd) {
		mPassword = pwd;
	}

	public static String getPassword() {
		return mPassword;
	}

	public static void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	public static void setUserId(long userId) {
		mUserId = userId;
	}

	public static void setNickName(String nickName) {
		mNickName = nickName;
	}

	public static void setRegState(int state) {
		mRegState = state;
	}

	public static int getRegState() {
		return mRegState;
	}

	public static void setSex(int gender) {
		mGender = gender;
	}

	public static void setAge(int age) {
		mAge = age;
	}

	public static void setUUId(String uuid) {
		mUUId = uuid;
	}

	public static void setEmail(String email) {
		mEmail = email;
	}

	public static String getEmail() {
		return mEmail;
	}

	public static void setRegType(int type) {
		mRegType = type;
	}

	public static int getRegType() {
		return mRegType;
	}

	public static int getLoginType() {
		return mLoginType;
	}

	public static void setLoginType(int mLoginType) {
		UserInfo.mLoginType = mLoginType;
	}

	public static void setExtend(String extent) {
		UserInfo.mExtend = extent;
	}

	public static String getExtend() {
		return mExtend;
	}
}
