/*
 * Applies each animated x value to the floating view's window layout and keeps its centre point in
 * step.
 */
package com.belsanex.ganga.ui.usercenter;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.WindowManager;

final class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	private HotspotController owner;

	MoveUpdateListener(HotspotController hot)
	{
		this.owner = hot;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator value)
	{
		// The animator is built with ofInt, so each value is an Integer left edge.
		int position = (Integer) value.getAnimatedValue();
		WindowManager.LayoutParams viewLayoutParam = (WindowManager.LayoutParams)this.owner.floatView.getLayoutParams();
		viewLayoutParam.x = position;

		// applyLayout also recomputes dockSide, which reads Invalid until x reaches 0 or the right
		// edge.
		owner.applyLayout(viewLayoutParam);
		Rect newBound = HotspotController.toRect(viewLayoutParam);

		this.owner.floatView.position.x = newBound.centerX();
		this.owner.floatView.position.y = newBound.centerY();
	}
}
