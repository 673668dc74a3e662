package com.belsanex.cn.yijie.user;

/**
 * Results of the own account system: 2 login (message is the login JSON), 5 cancel, 6 fail,
 * 7 logout, 8 logout failed.
 */
public interface YijieUserListener {
	/**
	 * GangaSFUserListener receives these and passes them on to SdkManager.
	 */
	void onCallBack(int flag, String message);
}
