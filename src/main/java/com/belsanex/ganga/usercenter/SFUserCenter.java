/*
 * Implements the UserManager contract as one lazily created instance that binds to SFService and
 * drives the login dialogs, the floating menu and stored settings. init must run first, because it
 * stores the application context, binds the service, creates the listener list and loads the
 * config and saved user info. Floating-menu calls go through mSFService, which each method checks
 * for null and which gameOver clears after stopping and unbinding the service. The settings
 * setters and isLogined pass straight through to UserCenterConfig, and several contract methods
 * have empty bodies.
 */
package com.belsanex.ganga.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.belsanex.cn.yijie.user.UserManager;
import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.core.SFService;
import com.belsanex.ganga.usercenter.activity.CustomerServiceActivity;
import com.belsanex.ganga.usercenter.activity.UserCenterActivity;
import com.belsanex.ganga.usercenter.info.UserInfo;
import com.belsanex.ganga.ui.usercenter.AutoLoginDialog;
import com.belsanex.ganga.ui.usercenter.DebugLog;
import com.belsanex.ganga.ui.usercenter.DeviceInfo;
import com.belsanex.ganga.ui.usercenter.FloatingMenuProxy;
import com.belsanex.ganga.ui.usercenter.LoginDialog;
import com.belsanex.ganga.ui.usercenter.RequestCallback;
import com.belsanex.ganga.ui.usercenter.SFServiceConnection;
import com.belsanex.ganga.ui.usercenter.SessionCheckTask;
import com.belsanex.ganga.ui.usercenter.UserCenterConfig;
import com.belsanex.ganga.ui.usercenter.UserInfoStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SFUserCenter implements UserManager{
	private static final String TAG = "yijieuser";

	/**
	 * Created on the first call to instance() and reused by init and by the YijieUserCenter
	 * facade.
	 */
	private static SFUserCenter instance;

	public static String USER_ID = "userid";
	public static String USER_NAME = "username";
	public static String SESSION_ID = "sessionid";
	public static String EXTEND = "extend";

	private YijieUserListener mYijieUserListener;

	private Context mApplicationContext;

	/**
	 * A raw list created in init, so add and remove require init to have run first.
	 */
	private List mUserStateChangeListeners;

	public FloatingMenuProxy mSFService;

	/**
	 * Channel identifiers that init compares against the configured channel id to choose a login
	 * type.
	 */
	private static final byte[] LieBaoCustomChannelID = {123, 67, 49, 56, 55, 48, 56, 69, 52, 45, 48, 70, 67, 51, 50,
			70, 53, 52, 125};
	private static final byte[] MiGuCustomChannelID = {123, 49, 67, 51, 54, 51, 55, 50, 50, 45, 70, 69, 67, 57, 48, 48,
			50, 50, 125};
	private static final byte[] HaoshijieCustomChannelID = {123, 54, 52, 65, 48, 49, 53, 56, 66, 45, 67, 68, 48, 56, 50,
			67, 57, 56, 125};
	
	private ServiceConnection mSFServiceConnection = new SFServiceConnection(this);
	
	private SFUserCenter() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized SFUserCenter instance() {
		if (instance == null) {
			instance = new SFUserCenter();
		}
		return instance;
	}

	private void bindSFService() {
		Intent intent = new Intent(mApplicationContext, SFService.class);
		// BIND_AUTO_CREATE starts SFService if it is not running, and the same connection object
		// is kept so gameOver can unbind it.
		mApplicationContext.bindService(intent, mSFServiceConnection, Context.BIND_AUTO_CREATE);
	}
	

	public void addUserStateChangeListner(RequestCallback callback) {
		mUserStateChangeListeners.add(callback);
	}

	public void removeUserStateChangeListener(RequestCallback callback) {
		mUserStateChangeListeners.remove(callback);
	}

	public void viewUserInfo(Context context) {
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void userService(Context context) {
		Intent intent = new Intent(context, CustomerServiceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public void gameOver() {
		// Repeat calls do nothing, because the context is cleared at the end of the first call.
		if (mApplicationContext != null) {
			Intent intent = new Intent(mApplicationContext, SFService.class);
			mApplicationContext.stopService(intent);
			mApplicationContext.unbindService(mSFServiceConnection);
			mApplicationContext = null;
			mSFService = null;
		}

	}

	

	@Override
	public void init(Activity activity, String key, String serverUrl) {
		// State is written on the singleton rather than on this; the two are the same object when
		// the call comes through instance().
		SFUserCenter sfUserCenter = SFUserCenter.instance();
		sfUserCenter.mApplicationContext = activity.getApplicationContext();
		sfUserCenter.bindSFService();
		sfUserCenter.mUserStateChangeListeners = new ArrayList();
		DeviceInfo.initialize(activity);
		UserCenterConfig.init(activity, key, serverUrl);
		UserInfoStore.loadUserInfo(activity);
        
        UserInfo.init(activity);
		
		
		
		// The three checks are separate ifs, not else-if, and when no id matches, the login type
		// is not set here.
		if(UserCenterConfig.getChannelId(activity).equals(new String(LieBaoCustomChannelID)))
		{
			UserInfo.setLoginType(1);
		}
		if(UserCenterConfig.getChannelId(activity).equals(new String(MiGuCustomChannelID)))
		{
			UserInfo.setLoginType(2);
		}
		if(UserCenterConfig.getChannelId(activity).equals(new String(HaoshijieCustomChannelID)))
		{
			UserInfo.setLoginType(3);
		}
	}

	@Override
	public void setYijieUserListener(Activity activity,
			YijieUserListener yijieUserListener) {
		this.mYijieUserListener = yijieUserListener;
	}

	@Override
	public void login(Activity activity, Object arg1) {
		// Saved user info is reloaded first so the session check sees the stored values.
		UserInfoStore.loadUserInfo(activity);
		String session = UserInfo.getSessionId();

		DebugLog.log("login #session=" + session);

		// A non-empty saved session opens the auto-login dialog, while a null or empty one falls
		// back to the full login dialog titled Login.
		if (session != null && !session.equals("")) {
			AutoLoginDialog login = new AutoLoginDialog(activity);
			login.show();
		} else {
			LoginDialog login = new LoginDialog(activity,"Login");
			login.show();
		}
	}
	
	
	@Override
	public void logout(Activity activity, Object arg1) {
		// Only constructs the task, and no method is called on it afterwards.
		new SessionCheckTask(activity);
	}

	@Override
	public void enterUserPlatform(Activity activity) {

	}

	@Override
	public void hideFloatView(Activity activity) {
		// Before mSFService is assigned, or after gameOver has cleared it, the call is only
		// logged.
		if (mSFService != null) {
			try {
				mSFService.hide();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.i(TAG,"dismiss floating menu before initialization completed.");
		}
	}

	@Override
	public void exit(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {
		hideFloatView(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// The menu comes back on resume only for a logged-in user, and showFloatView also needs
		// the buoy flag to be on.
		if(isLogined(activity)){
			showFloatView(activity, 0);
		}
	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		hideFloatView(activity);
		// While the logged-in flag stays false, onResume will not show the menu again.
		UserCenterConfig.setLoggedIn(false);
	}

	@Override
	public void submitLoginGameRole(Activity activity, Map mapParam) {

	}

	@Override
	public void realNameRegister(Activity activity) {

	}

	@Override
	public void antiAddictionQuery(Activity activity) {

	}

	@Override
	public void extendFunction(Activity activity, Map mapParam) {

	}

	@Override
	public void showFloatView(Activity activity, int arg1) {
		// When the buoy flag is off nothing is shown and nothing is logged.
		if(UserCenterConfig.isBuoyEnabled()){
			if (mSFService != null) {
				try {
					mSFService.show();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.log("show floating view before initialization completed.");
			}
		}
	}
	
	public YijieUserListener getListener(){
		return mYijieUserListener;
	}

	@Override
	public boolean isFloatOpen() {
		// Defaults to false, which is also returned when the binder is missing or the remote call
		// fails.
		boolean result = false;
		if (mSFService != null) {
			try {
				result = mSFService.isShowing();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			DebugLog.log("isFloatOpen get float status before initialization completed.");
		}
		return result;
	}

	@Override
	public void setSwitchAccountFlag(boolean flag) {
		UserCenterConfig.setSwitchAccountEnabled(flag);
	}

	@Override
	public void setSkinIndex(int index) {
		UserCenterConfig.setSkinIndex(index);
	}

	@Override
	public void setShowBuoyFlag(boolean flag) {
		UserCenterConfig.setBuoyEnabled(flag);
	}

	@Override
	public boolean isLogined(Activity activity) {
		return UserCenterConfig.isLoggedIn();
	}

	@Override
	public void swichAccount(Activity activity) {

	}

	@Override
	public String getUserId(Activity activity) {
		// Always returns null, whatever the login state.
		return null;
	}

	@Override
	public void addConsumerHotline(String hotline) {
		UserCenterConfig.setHotline(hotline);
	}

	@Override
	public void addConsumerQQ(String qq) {
		UserCenterConfig.setQQ(qq);
	}
	
}
