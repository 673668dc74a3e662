/*
 * Receives FloatingView's touch outcomes: menu-opening taps, drags and edge snaps, and icon taps
 * while open.
 */
package com.belsanex.ganga.ui.usercenter;

import android.graphics.Rect;

public interface DragListener {
	public abstract void openMenu(boolean animate);

	public abstract void onDrag(Rect bounds, boolean playAnimation);

	public abstract void onInnerClick(boolean animate);
}
