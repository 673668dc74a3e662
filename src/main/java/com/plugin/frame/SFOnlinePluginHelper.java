/*
 * Static entry points for host activities. Each one forwards its call and the activity to the
 * shared StatisticsPluginImpl instance, which loads the statistics stub through the activity's
 * class loader and invokes the matching method by reflection. onCreate is routed to the stub's
 * onStart, which initializes SessionManager; the remaining stub methods then work through
 * SessionManager.getInstance().
 */
package com.plugin.frame;

import android.app.Activity;

import com.plugin.statistics.impl.StatisticsPluginImpl;

/**
 * 统计插件SDK接入调用该类
 * */
public class SFOnlinePluginHelper {

	/**
	 * Returns true only when the class named by IMPL_CLASS_NAME can be loaded by this activity's
	 * class loader; the statistics calls below do nothing when it cannot.
	 */
	public static boolean isSuportStatisticsPlugin(Activity context) {
		return StatisticsPluginImpl.instance().isSuportStatisticsPlugin(context);
	}

	public static void onCreate(Activity context) {
		StatisticsPluginImpl.instance().onStart(context);
	}
	
	public static void onPause(Activity context) {
		StatisticsPluginImpl.instance().onPause(context);
	}

	public static void onResume(Activity context) {
		StatisticsPluginImpl.instance().onResume(context);
	}
	
	public static void onDestroy(Activity context) {
		StatisticsPluginImpl.instance().onDestroy(context);
	}
	
	public static void onExit(Activity context) {
		StatisticsPluginImpl.instance().onExit(context);
	}
	
	/**
	 * The string reaches SessionManager.setUserFromJson as an Object.
	 */
	public static void login(Activity context, String param) {
		StatisticsPluginImpl.instance().login(context,param);
	}
	
	public static void logout(Activity context) {
		StatisticsPluginImpl.instance().logout(context);
	}
	
	public static void updateUser(Activity context, String param) {
		StatisticsPluginImpl.instance().updateUser(context, param);
	}

	/**
	 * Routed to the stub's setServerUrl, which stores the value in ServerConfig.
	 */
	public static void setServerUrl(Activity context,String param) {
		StatisticsPluginImpl.instance().setStatisticsServerUrl(context,param);
		
	}
}
