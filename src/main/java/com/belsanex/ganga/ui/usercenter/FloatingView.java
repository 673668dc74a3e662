/*
 * Provides the floating hotspot window, whose touch handling depends on the shared
 * HotspotController.hotspotState. When closed, a drag moves the window by changing its
 * WindowManager layout x and y, and a quick tap opens the menu. Any other release or cancel snaps
 * the window to the nearer side edge if it is not already touching one, and each outcome goes to
 * the DragListener. When open, a quick tap on the icon reports an inner click, and other quick
 * taps go to RelativeLayout's default handling. While animating, every touch is consumed with no
 * action.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public final class FloatingView extends RelativeLayout {
	private DragListener dragListener;
	/**
	 * These record the press point and time for tap detection. lastRawX/Y hold the previous point,
	 * so each move applies only the change. When the hotspot is open, these fields hold
	 * view-relative getX/getY values instead.
	 */
	private float downRawX;
	private float downRawY;
	private long downTime;
	private HotspotView hotspotView;

	private float lastRawX;
	private float lastRawY;
	public Point position;

	public FloatingView(Context context) {
		super(context);
		this.hotspotView = new HotspotView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HotspotController.iconSize, HotspotController.iconSize);
		this.hotspotView.setLayoutParams(params);
		addView(this.hotspotView);
		this.position = new Point(0, 0);
	}

	public final void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	/**
	 * Only switches the shared state between Open and Close. Closing while already closed instead
	 * clears the icon's margins and leaves it as the only child. Nothing changes while Animating.
	 */
	public final void setState(FloatState state) {
		if (state == FloatState.Close) {
			if (HotspotController.hotspotState == FloatState.Open) {
				HotspotController.hotspotState = FloatState.Close;
			} else if (HotspotController.hotspotState == FloatState.Close) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.hotspotView.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				removeAllViews();
				addView(this.hotspotView, params);
			}
		} else if ((state == FloatState.Open) && (HotspotController.hotspotState == FloatState.Close))
			HotspotController.hotspotState = FloatState.Open;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		if (HotspotController.hotspotState == FloatState.Animating) {
			handled = true;
		} else {
			stateSwitch: switch (HotspotController.hotspotState) {
			case Close:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.lastRawX = event.getRawX();
					this.lastRawY = event.getRawY();
					this.downRawX = event.getRawX();
					this.downRawY = event.getRawY();
					this.downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					this.lastRawX = event.getRawX();
					this.lastRawY = event.getRawY();
					int dx = (int) Math.abs(event.getRawX() - this.downRawX);
					int dy = (int) Math.abs(event.getRawY() - this.downRawY);
					// A tap means under 200 ms and under 10 px on each axis. For example, a
					// release 6 px right and 3 px down after 150 ms opens the menu. With dockSide
					// Invalid, even a tap falls through to the snap.
					if ((System.currentTimeMillis() - this.downTime < 200L) && (dx < 10.0F) && (dy < 10.0F) && (HotspotController.dockSide != DockSide.Invalid)) {
						if (this.dragListener != null) {
							this.dragListener.openMenu(true);
						}
						break;
					}
					// snap the hotspot to the nearest horizontal screen edge
					Rect bounds = HotspotController.toRect((WindowManager.LayoutParams) getLayoutParams());
					int width = bounds.width();
					// The snap happens only when the window is clear of both edges. For example,
					// with screen width 1080, left 600 and width 100, centerX 650 is past 540, so
					// right becomes 1080 and left becomes 980.
					if ((bounds.left > 0) && (bounds.right < HotspotController.getInstance().getScreenWidth())) {
						if (bounds.centerX() > HotspotController.getInstance().getScreenWidth() / 2) {
							bounds.right = HotspotController.getInstance().getScreenWidth();
							bounds.left = (bounds.right - width);
						} else {
							bounds.left = 0;
							bounds.right = (width + bounds.left);
						}
						if (this.dragListener != null)
							this.dragListener.onDrag(bounds, true);
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Deltas are measured from the previous move, not from the press, so the
					// window follows the finger step by step. The layout params are changed in
					// place.
					int dx = (int) (event.getRawX() - this.lastRawX);
					int dy = (int) (event.getRawY() - this.lastRawY);
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
					params.x = (dx + params.x);
					params.y = (dy + params.y);
					Rect bounds = HotspotController.toRect(params);
					this.lastRawX = event.getRawX();
					this.lastRawY = event.getRawY();
					if (this.dragListener != null) {
						this.dragListener.onDrag(bounds, false);
					}
					break;
				}
				default:
					break;
				}
				handled = true;
				break;
			case Open:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downRawX = event.getX();
					this.downRawY = event.getY();
					this.downTime = System.currentTimeMillis();
					this.lastRawX = event.getX();
					this.lastRawY = event.getY();
					break;
				case MotionEvent.ACTION_UP: {
					this.lastRawX = event.getX();
					this.lastRawY = event.getY();
					int dx = (int) Math.abs(event.getX() - this.downRawX);
					int dy = (int) Math.abs(event.getY() - this.downRawY);
					if ((System.currentTimeMillis() - this.downTime < 200L) && (dx < 10.0F) && (dy < 10.0F)) {
						// A tap inside the icon's layout bounds reports an inner click. A tap
						// anywhere else goes to RelativeLayout's default handling.
						RectF iconBounds = new RectF(HotspotController.toRect(this.hotspotView.getLayoutParams()));
						if (iconBounds.contains(event.getX(), event.getY())) {
							if (this.dragListener != null) {
								this.dragListener.onInnerClick(true);
							}
							break;
						}
						handled = super.onTouchEvent(event);
						// The labeled break skips the handled = true below, so super's result is
						// what gets returned.
						break stateSwitch;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE:
					this.lastRawX = event.getX();
					this.lastRawY = event.getY();
					break;
				default:
					break;
				}
				handled = true;
				break;
			default:
				handled = true;
				break;
			}
		}
		return handled;
	}
}
