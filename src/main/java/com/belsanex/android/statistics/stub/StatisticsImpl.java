/*
 * Receives lifecycle, user and server-address calls and forwards each one, after writing a log
 * line through StatLog, to SessionManager or ServerConfig. onStart initializes SessionManager with
 * the context, and the other session methods act on SessionManager.getInstance(). The instance
 * fields of this class hold no state, so any instance behaves alike.
 */
package com.belsanex.android.statistics.stub;

import android.content.Context;

import com.belsanex.ganga.statistics.ServerConfig;
import com.belsanex.ganga.statistics.SessionManager;
import com.belsanex.ganga.statistics.StatLog;

public class StatisticsImpl {
	public static StatisticsImpl instance = new StatisticsImpl();
	 
	public static StatisticsImpl getInstance() {
		return instance;
	}

	public void onStart(Context context) {
		StatLog.log("StatisticsImpl onStart!");
		SessionManager.initialize(context);
	}
	
	public void onPause(){
		StatLog.log("StatisticsImpl onPause!");
		SessionManager.getInstance().onPause();
	}
	
	public void onResume(){
		StatLog.log("StatisticsImpl onResume!");
		SessionManager.getInstance().onResume();
	}
	
	public void onExit() {
		StatLog.log("StatisticsImpl onExit!");
		SessionManager.getInstance().destroy();
	}
	
	public void login(Object param){
		StatLog.log("StatisticsImpl login!");
		SessionManager.getInstance().setUserFromJson(param);
	}
	
	public void logout(){
		StatLog.log("StatisticsImpl logout!");
		SessionManager.getInstance().onLogout();
	}
	
	public void updateUser(Object param){
		StatLog.log("StatisticsImpl updateUser!");
		SessionManager.getInstance().updateUserFromJson(param);
	}
	
	public void setServerUrl(Object param){
		// The parameter must be a String; any other type makes the cast throw ClassCastException
		// before the URL is stored.
		StatLog.log("StatisticsImpl serverUrl="+(String)param);
		ServerConfig.setUrl((String) param);
	}
}
