package com.belsanex.ganga.yj.gangapay;

import android.view.View;

/** A pay button's listener that ignores taps within a second of the last one it took. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
	private long lastClick;

	public abstract void onNoDoubleClick(View v);

	@Override
	public final void onClick(View v) {
		long now = System.currentTimeMillis();
		// lastClick starts at 0, so the first tap always passes. Only accepted taps move the
		// window, so rapid taps stay blocked until a second after the last accepted one.
		if (now - lastClick >= 1000) {
			lastClick = now;
			onNoDoubleClick(v);
		}
	}
}
