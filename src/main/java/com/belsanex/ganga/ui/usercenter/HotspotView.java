/*
 * A plain RelativeLayout whose background is the drawable named hotspot, found by name through
 * UserCenter.getDrawableId.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.widget.RelativeLayout;

public final class HotspotView extends RelativeLayout {
	public HotspotView(Context context) {
		super(context);

		int resid = UserCenter.getDrawableId(context, "hotspot");
		setBackgroundResource(resid);
	}
}
