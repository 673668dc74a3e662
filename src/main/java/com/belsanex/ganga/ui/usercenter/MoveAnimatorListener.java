/*
 * Tracks one horizontal slide started by HotspotController.onDrag, setting the shared state to
 * Animating and the dock side to Invalid while it runs.
 */
package com.belsanex.ganga.ui.usercenter;

import android.animation.Animator;
import android.graphics.Rect;

final class MoveAnimatorListener implements Animator.AnimatorListener
{
	private HotspotController owner;
	private final Rect bounds;

	MoveAnimatorListener(HotspotController hot, Rect bounds)
	{
		this.owner = hot;
		this.bounds = bounds;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		HotspotController.hotspotState = FloatState.Animating;
		HotspotController.dockSide = DockSide.Invalid;
	}

	@Override
	public final void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		// Docks by the requested bounds rather than the clamped layout; if neither edge matches,
		// dockSide stays Invalid from onAnimationStart.
		if (this.bounds.left == 0)
		{
			HotspotController.dockSide = DockSide.Left;
		}
		else if (this.bounds.right == owner.getScreenWidth())
		{
			HotspotController.dockSide = DockSide.Right;
		}
		else
		{
			DebugLog.log("End move hostpot : INVALID Direction");
		}
		HotspotController.hotspotState = FloatState.Close;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Cancelling resets the state but leaves dockSide Invalid.
		HotspotController.hotspotState = FloatState.Close;
	}
}
