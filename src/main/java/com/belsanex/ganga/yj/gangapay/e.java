package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.YijiePayListener;

/** A pay screen's listener: hands a route's result to the game and closes the screen. */
public class e implements YijiePayListener {
	private final Activity activity;

	public e(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallBack(int code, String message) {
		if (a.a().a != null) {
			a.a().a.onCallBack(code, message);
		}
		activity.finish();
	}
}
