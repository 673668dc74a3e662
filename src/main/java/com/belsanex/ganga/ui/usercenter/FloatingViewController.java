/*
 * Shows and hides the floating hotspot through the shared SFService by setting its isShow flag and
 * starting or stopping the repeating message 0 that keeps the hotspot in step.
 */
package com.belsanex.ganga.ui.usercenter;

import com.belsanex.ganga.core.SFService;

public final class FloatingViewController extends HotspotBase {
	public FloatingViewController(SFService service)
	{
		sfService = service;
	}

	private SFService sfService;

	@Override
	public final void show() {
		sfService.isShow = true;
		sfService.mHotspot.show();
		// Removing first leaves one pending message 0, so calling show() twice does not start two
		// polling loops.
		sfService.mHandler.removeMessages(0);
		sfService.mHandler.sendEmptyMessage(0);
	}

	@Override
	public final void hide() {
		sfService.isShow = false;
		sfService.mHotspot.hide();
		sfService.mHandler.removeMessages(0);
	}
	
	@Override
	public final boolean isShowing()
	{	
		return sfService.mHotspot.isShowing();
	}

}
