package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.YijiePayListener;

/** A pay screen's listener: hands a route's result to the game and closes the screen. */
public class PayScreenListener implements YijiePayListener {
	private final Activity activity;

	public PayScreenListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallBack(int code, String message) {
		// The route's code and message reach the game unchanged.
		if (PayManager.getInstance().listener != null) {
			PayManager.getInstance().listener.onCallBack(code, message);
		}
		// The screen closes even when the game has no listener set.
		activity.finish();
	}
}
