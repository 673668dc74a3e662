package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.YijieUserCenter;
import com.plugin.frame.SFOnlinePluginHelper;

/**
 * Login, logout and exit through the own account system; its results reach SdkManager through
 * GangaSFUserListener.
 */
final class GangaUserManager implements IUserManager {

	@Override
	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		// Each call builds a new wrapper around the game's listener and hands it to the account
		// system.
		GangaSFUserListener userListener = new GangaSFUserListener(activity);
		userListener.setOriListener(listener);
		YijieUserCenter.setYijieUserListener(activity, userListener);
	}

	@Override
	public void login(Activity activity, Object data) {
		YijieUserCenter.login(activity, data);
	}

	@Override
	public void logout(Activity activity, Object data) {
		YijieUserCenter.logout(activity, data);
	}

	/** Writes the statistics exit record and releases the floating-menu service, then lets the game end. */
	@Override
	public void exit(Activity activity, SFOnlineExitListener listener) {
		// The game's listener is called last and directly, so it must not be null.
		SFOnlinePluginHelper.onExit(activity);
		SFUserCenter.instance().gameOver();
		listener.onExit();
	}
}
