package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.usercenter.YijieUserCenter;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.plugin.frame.SFOnlinePluginHelper;

/**
 * Starts the own channel (account system, pay system, statistics) and forwards the game's
 * lifecycle to it. The servers' addresses and the user server's key are settings: manifest
 * meta-data.
 */
public final class GangaActivityStub implements IActivityStub {
	/**
	 * These names must match the manifest meta-data keys; their values are read in onCreate.
	 */
	static final String USER_KEY = "com.belsanex.user.key";
	static final String USER_URL = "com.belsanex.user.url";
	static final String STATISTICS_URL = "com.belsanex.statistics.url";

	@Override
	public void onCreate(Activity activity) {
		YijieUserCenter.init(activity, IUtils.getMetaDataString(activity, USER_KEY),
				IUtils.getMetaDataString(activity, USER_URL));
		YijieUserCenter.setShowBuoyFlag(true);
		YijieUserCenter.setSwitchAccountFlag(true);
		YijiePayCenter.init(activity, IUtils.getMiddleChannelId(), IUtils.getMiddleAppid(), "0");
		// The server URL is set before the statistics onCreate, so it is in place when that runs.
		SFOnlinePluginHelper.setServerUrl(activity, IUtils.getMetaDataString(activity, STATISTICS_URL));
		SFOnlinePluginHelper.onCreate(activity);
	}

	@Override
	public void onPause(Activity activity) {
		YijieUserCenter.onPause(activity);
		SFOnlinePluginHelper.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		YijieUserCenter.onResume(activity);
		SFOnlinePluginHelper.onResume(activity);
	}

	@Override
	public void onStop(Activity activity) {
		// Only the account system has a stop step; statistics gets none.
		YijieUserCenter.onStop(activity);
	}

	/**
	 * Nothing is forwarded on restart.
	 */
	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		YijieUserCenter.onDestroy(activity);
		SFOnlinePluginHelper.onDestroy(activity);
	}

	/** SdkManager.isFunctionSupported asks this by name: the own channel supports its functions. */
	public Boolean isSupported() {
		return Boolean.TRUE;
	}
}
