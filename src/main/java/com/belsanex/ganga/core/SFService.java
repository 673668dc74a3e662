/*
 * Runs a bound service that gives clients a floating-view binder and can tell whether the
 * foreground task belongs to this app. onCreate builds a HotspotController from the window
 * manager. onBind creates one FloatingViewController on first use and returns that same instance
 * to every later bind. onDestroy hides it and drops the reference, and isSelf reads the top
 * running task but does not count the app's own user center screens.
 */
package com.belsanex.ganga.core;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.belsanex.ganga.ui.usercenter.FloatingViewController;
import com.belsanex.ganga.ui.usercenter.HotspotBase;
import com.belsanex.ganga.ui.usercenter.HotspotController;
import com.belsanex.ganga.ui.usercenter.HotspotHandler;
import com.belsanex.ganga.usercenter.activity.AccountBindingActivity;
import com.belsanex.ganga.usercenter.activity.ChangePasswordActivity;
import com.belsanex.ganga.usercenter.activity.CustomerServiceActivity;
import com.belsanex.ganga.usercenter.activity.UserCenterActivity;
import com.belsanex.ganga.usercenter.activity.UserDetailsActivity;

import java.util.List;

public class SFService extends Service {

	private static final String TAG = "SFService";
	
	public static final int HANDLE_CHECK_ACTIVITY = 0;
	
	public static final int TASK_CODE_SHOW_FLOATING_MENU = 101110001;
	public static final int TASK_CODE_DISMISS_FLOATING_MENU = 101110002;
	
	private ActivityManager mActivityManager;

	public HotspotController mHotspot;

	public boolean isShow = false;
	
	/**
	 * Volatile so that the double-checked creation in onBind hands other threads a fully built
	 * controller.
	 */
	private volatile HotspotBase mService;
	
	public Handler mHandler = new HotspotHandler(this);
	
	
	/**
	 * Class names are kept as bytes and turned back into strings with the platform default charset
	 * when isSelf compares them.
	 */
	public static final byte[][] USER_CENTER_ACTIVITY = {UserCenterActivity.class.getName().getBytes(),
			UserDetailsActivity.class.getName().getBytes(), AccountBindingActivity.class.getName().getBytes(),
			ChangePasswordActivity.class.getName().getBytes(), CustomerServiceActivity.class.getName().getBytes()};
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		mHotspot = HotspotController.create((WindowManager) getSystemService(WINDOW_SERVICE), getBaseContext());
	}

	@Override
	public void onDestroy() {
		if (mService != null) {
			try {
				mService.hide();
				mService = null;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// The outer test skips the lock once the binder exists, and the inner test keeps two
		// concurrent binds from each creating a controller.
		if (mService == null) {
			synchronized (this) {
				if (mService == null) {
					mService = new FloatingViewController(this);
				}
			}
		}
		return mService;
	}
	
	public boolean isSelf() {
		if (mActivityManager == null)
			mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the most recent task is requested, and list.get(0) assumes the returned list is not
		// empty.
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(1);
		boolean isCurrent = getBaseContext().getPackageName().equals(
				list.get(0).topActivity.getPackageName());
		// Example: if the top activity is this package's UserDetailsActivity, the package check
		// passes, but the class matches the second entry, so the result is false.
		if (isCurrent) {
			for (int i = 0; i < USER_CENTER_ACTIVITY.length; i++) {
				if (list.get(0).topActivity.getClassName().equals(
						new String(USER_CENTER_ACTIVITY[i]))) {
					isCurrent = false;
					break;
				}
			}
		}
		return isCurrent;
	}
	

	
}
