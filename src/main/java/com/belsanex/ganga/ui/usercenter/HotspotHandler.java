/*
 * Polls once a second on message 0. While isShow is set, it shows the hotspot when
 * SFService.isSelf() is true and hides it otherwise, then posts the message again.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.core.SFService;

public final class HotspotHandler extends Handler {
	private SFService sfService;

	public HotspotHandler(SFService service) {
		sfService = service;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (sfService.isSelf()) {
				if (sfService.isShow && !sfService.mHotspot.isShowing()) {
					sfService.mHotspot.show();
					DebugLog.log("mHandler: # show #  floating view");
				}
			} else {
				if (sfService.isShow && sfService.mHotspot.isShowing()) {
					sfService.mHotspot.hide();
					DebugLog.log("mHandler: # hide #  floating view");
				}
			}
			// The message is posted again on every run, so the loop keeps going until
			// removeMessages(0) is called, as FloatingViewController.hide() does.
			sfService.mHandler.sendEmptyMessageDelayed(0, 1000);
			break;
		}
	}
}
