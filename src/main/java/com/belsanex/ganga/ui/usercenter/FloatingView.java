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
	private float downRawX;
	private float downRawY;
	private long downTime;
	private HotspotView hotspotView;

	private float lastRawX;
	private float lastRawY;
	public Point position;

	public FloatingView(Context cxt) {
		super(cxt);
		this.hotspotView = new HotspotView(getContext());
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(HotspotController.iconSize, HotspotController.iconSize);
		this.hotspotView.setLayoutParams(localLayoutParams);
		addView(this.hotspotView);
		this.position = new Point(0, 0);
	}

	public final void setDragListener(DragListener paramDragListener) {
		this.dragListener = paramDragListener;
	}

	public final void setState(FloatState parmState) {
		if (parmState == FloatState.Close) {
			if (HotspotController.hotspotState == FloatState.Open) {
				HotspotController.hotspotState = FloatState.Close;
			} else if (HotspotController.hotspotState == FloatState.Close) {
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.hotspotView.getLayoutParams();
				localLayoutParams.setMargins(0, 0, 0, 0);
				removeAllViews();
				addView(this.hotspotView, localLayoutParams);
			}
		} else if ((parmState == FloatState.Open) && (HotspotController.hotspotState == FloatState.Close))
			HotspotController.hotspotState = FloatState.Open;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool1;
		if (HotspotController.hotspotState == FloatState.Animating) {
			bool1 = true;
		} else {
			stateSwitch: switch (HotspotController.hotspotState) {
			case Close:
				switch (paramMotionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.lastRawX = paramMotionEvent.getRawX();
					this.lastRawY = paramMotionEvent.getRawY();
					this.downRawX = paramMotionEvent.getRawX();
					this.downRawY = paramMotionEvent.getRawY();
					this.downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					this.lastRawX = paramMotionEvent.getRawX();
					this.lastRawY = paramMotionEvent.getRawY();
					int i = (int) Math.abs(paramMotionEvent.getRawX() - this.downRawX);
					int j = (int) Math.abs(paramMotionEvent.getRawY() - this.downRawY);
					if ((System.currentTimeMillis() - this.downTime < 200L) && (i < 10.0F) && (j < 10.0F) && (HotspotController.dockSide != DockSide.Invalid)) {
						if (this.dragListener != null) {
							this.dragListener.openMenu(true);
						}
						break;
					}
					// snap the hotspot to the nearest horizontal screen edge
					Rect localRect = HotspotController.toRect((WindowManager.LayoutParams) getLayoutParams());
					int width = localRect.width();
					if ((localRect.left > 0) && (localRect.right < HotspotController.getInstance().getScreenWidth())) {
						if (localRect.centerX() > HotspotController.getInstance().getScreenWidth() / 2) {
							localRect.right = HotspotController.getInstance().getScreenWidth();
							localRect.left = (localRect.right - width);
						} else {
							localRect.left = 0;
							localRect.right = (width + localRect.left);
						}
						if (this.dragListener != null)
							this.dragListener.onDrag(localRect, true);
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					int k = (int) (paramMotionEvent.getRawX() - this.lastRawX);
					int m = (int) (paramMotionEvent.getRawY() - this.lastRawY);
					WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams) getLayoutParams();
					localLayoutParams.x = (k + localLayoutParams.x);
					localLayoutParams.y = (m + localLayoutParams.y);
					Rect localRect = HotspotController.toRect(localLayoutParams);
					this.lastRawX = paramMotionEvent.getRawX();
					this.lastRawY = paramMotionEvent.getRawY();
					if (this.dragListener != null) {
						this.dragListener.onDrag(localRect, false);
					}
					break;
				}
				default:
					break;
				}
				bool1 = true;
				break;
			case Open:
				switch (paramMotionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downRawX = paramMotionEvent.getX();
					this.downRawY = paramMotionEvent.getY();
					this.downTime = System.currentTimeMillis();
					this.lastRawX = paramMotionEvent.getX();
					this.lastRawY = paramMotionEvent.getY();
					break;
				case MotionEvent.ACTION_UP: {
					this.lastRawX = paramMotionEvent.getX();
					this.lastRawY = paramMotionEvent.getY();
					int i4 = (int) Math.abs(paramMotionEvent.getX() - this.downRawX);
					int i5 = (int) Math.abs(paramMotionEvent.getY() - this.downRawY);
					if ((System.currentTimeMillis() - this.downTime < 200L) && (i4 < 10.0F) && (i5 < 10.0F)) {
						RectF localRectF = new RectF(HotspotController.toRect(this.hotspotView.getLayoutParams()));
						if (localRectF.contains(paramMotionEvent.getX(), paramMotionEvent.getY())) {
							if (this.dragListener != null) {
								this.dragListener.onInnerClick(true);
							}
							break;
						}
						bool1 = super.onTouchEvent(paramMotionEvent);
						break stateSwitch;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE:
					this.lastRawX = paramMotionEvent.getX();
					this.lastRawY = paramMotionEvent.getY();
					break;
				default:
					break;
				}
				bool1 = true;
				break;
			default:
				bool1 = true;
				break;
			}
		}
		return bool1;
	}
}
