package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/**
 * The channel's account piece: login results go to the listener set here.
 */
public interface IUserManager {
	/**
	 * Set this before login, since login results go to the listener given here.
	 */
	void setUserListener(Activity activity, SFOnlineLoginListener listener);

	void login(Activity activity, Object data);

	void logout(Activity activity, Object data);

	/**
	 * The listener is called once the exit work is done.
	 */
	void exit(Activity activity, SFOnlineExitListener listener);
}
