/*
 * Keeps one floating icon on screen as a system overlay window, plus a popup menu that opens
 * beside it. Callers must call create before getInstance, then call show to add the icon. Drags
 * from FloatingView arrive in onDrag, which clamps the requested bounds to the screen. It then
 * either applies them at once or slides x with a ValueAnimator whose MoveUpdateListener and
 * MoveAnimatorListener write back through applyLayout and the static fields. openMenu reads the
 * shared dockSide to choose the menu's gravity and animation style, and a click in the menu runs a
 * user center action and closes it.
 */
package com.belsanex.ganga.ui.usercenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belsanex.ganga.usercenter.SFUserCenter;

public final class HotspotController implements View.OnClickListener, DragListener
{
	private WindowManager windowManager;
	private Context context;

	FloatingView floatView;
	private PopupWindow menu;

	/**
	 * Shared with MoveAnimatorListener and MoveUpdateListener, so the controller and a running
	 * slide read and write the same state and dock side.
	 */
	public static FloatState hotspotState;
	public static DockSide dockSide;

	/**
	 * Icon edge length in pixels, set from 50 dp when the controller is constructed and 0 before
	 * that.
	 */
	public static int iconSize = 0;

	private HotspotController(WindowManager manager, Context context)
	{
		this.windowManager = manager;
		this.context = context;

		hotspotState = FloatState.Close;
		dockSide = DockSide.Left;

		iconSize = dpToPx(50, context);
	}

	private static HotspotController instance;

	/**
	 * Logs and returns null if create has not been called yet.
	 */
	public static HotspotController getInstance()
	{
		if (instance == null)
		{
			DebugLog.log("Please create hotspot first");
		}
		return instance;
	}

	/**
	 * Later calls return the existing instance and ignore their arguments.
	 */
	public static HotspotController create(WindowManager manager, Context context)
	{
		if (instance == null)
		{
			instance = new HotspotController(manager, context);
		}
		return instance;
	}

	/**
	 * Does nothing while the icon is already shown, so repeated calls add at most one view.
	 */
	public final void show() {
		if (floatView == null) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					PixelFormat.TRANSLUCENT);
			// Top-left gravity, so x and y are offsets from the top-left corner.
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.width = iconSize;
			params.height = iconSize;
			params.x = 0;
			// Starts at the left edge with y at two fifths of the screen width, e.g. 432 px on a
			// 1080 px wide screen.
			params.y = (getScreenWidth() * 2 / 5);

			floatView = new FloatingView(this.context);
			floatView.setDragListener(this);
			this.windowManager.addView(floatView, params);
			floatView.position = new Point(iconSize / 2, iconSize / 2);

			hotspotState = FloatState.Close;
		}
	}

	/**
	 * Sets the hide animation style before dismissing any menu, then drops the view so isShowing
	 * turns false and show can add it again.
	 */
	public final void hide() {
		if (floatView != null) {
			if (menu != null) {
				int animStyle = UserCenter.getStyleId(this.context, "sf_floating_menu_hide_anim_style");
				menu.setAnimationStyle(animStyle);
				menu.dismiss();
			}
			this.windowManager.removeView(floatView);
			floatView = null;
		}
	}

	public final boolean isShowing() {
		return floatView != null;
	}

	@Override
	public final void onDrag(Rect bounds, boolean playAnimation)
	{
		WindowManager.LayoutParams viewLayoutParam = (WindowManager.LayoutParams) floatView.getLayoutParams();
		// Captured before the params are overwritten, so the slide can start from the old left
		// edge.
		Rect oldBound = toRect(viewLayoutParam);

		viewLayoutParam.x = bounds.left;
		viewLayoutParam.y = bounds.top;
		viewLayoutParam.width = bounds.width();
		viewLayoutParam.height = bounds.height();

		// Clamps into the screen: with a 1080 px screen and a 150 px icon, a left of 1000 becomes
		// 930 and a left of -20 becomes 0.
		if (viewLayoutParam.x < 0)
		{
			viewLayoutParam.x = 0;
		}

		if (viewLayoutParam.y < 0)
		{
			viewLayoutParam.y = 0;
		}

		if (viewLayoutParam.x + viewLayoutParam.width > getScreenWidth())
		{
			viewLayoutParam.x = (getScreenWidth() - viewLayoutParam.width);
		}

		if (viewLayoutParam.y + viewLayoutParam.height > getScreenHeight())
		{
			viewLayoutParam.y = (getScreenHeight() - viewLayoutParam.height);
		}
		// Applies at once when no animation is wanted or the left edge is unchanged; position then
		// holds the window's centre point.
		if (!playAnimation || Math.abs(oldBound.left - bounds.left) <= 0) {
			applyLayout(viewLayoutParam);
			Rect newBound = toRect(viewLayoutParam);
			floatView.position.x = newBound.centerX();
			floatView.position.y = newBound.centerY();
		}
		else
		{
			// slide horizontally from the old position to the requested one
			ValueAnimator animator = ValueAnimator.ofInt(new int[] { oldBound.left, bounds.left });
			animator.addUpdateListener(new MoveUpdateListener(this));
			// Only x is animated; the listener sets dockSide from the requested bounds when the
			// slide ends.
			animator.addListener(new MoveAnimatorListener(this, bounds));
			animator.setDuration(500L);
			animator.start();
		}
	}
	
	/**
	 * Derives dockSide from x before pushing the params to the window manager: x 0 is Left,
	 * touching the right screen edge is Right, anything else Invalid.
	 */
	void applyLayout(WindowManager.LayoutParams params)
	{
		if (params.x == 0)
		{
			dockSide = DockSide.Left;
		}
		else if (params.x + params.width == getScreenWidth())
		{
			dockSide = DockSide.Right;
		}
		else
		{
			dockSide = DockSide.Invalid;
		}
		this.windowManager.updateViewLayout(this.floatView, params);
	}

	@Override
	public final void openMenu(boolean animation)
	{
		// Inflates a fresh menu on every call and routes its profile and service entries to
		// onClick.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layoutId = UserCenter.getLayoutId(context, "belsanex_floating_menu");
		View view = inflater.inflate(layoutId, null);

		int profileViewId = getResourceId("personal");
		View profileView = view.findViewById(profileViewId);
		profileView.setOnClickListener(this);

		int serviceViewId = getResourceId("uservice");
		View serviceView = view.findViewById(serviceViewId);
		serviceView.setOnClickListener(this);

		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The popup's height matches the icon's current height.
		int height = floatView.getHeight();
		this.menu = new PopupWindow(view, width, height);

		int xPosition;
		int yPosition = 0;
		int gravity;

		int animStyle = 0;
		// For Right the anchor x is left plus width, with RIGHT gravity and the hide style;
		// otherwise it is the icon's right edge, with LEFT gravity and the show style.
		if (dockSide == DockSide.Right)
		{
			xPosition = floatView.getLeft();
			gravity = Gravity.RIGHT;
			xPosition += floatView.getWidth();

			animStyle = UserCenter.getStyleId(context, "sf_floating_menu_hide_anim_style");
		}
		else
		{
			xPosition = floatView.getRight();
			gravity = Gravity.LEFT;
			
			animStyle = UserCenter.getStyleId(context, "sf_floating_menu_show_anim_style");
		}
		menu.setAnimationStyle(animStyle);
		Log.i("Hotspot", "openHot at xPosition = " + xPosition + ", yPosition = " + yPosition);
		menu.showAtLocation(floatView, gravity, xPosition, yPosition);
		
		floatView.setState(FloatState.Open);
	}

	@Override
	public final void onInnerClick(boolean animate)
	{
		// Needs openMenu to have run first, since menu is used without a null check.
		this.menu.dismiss();
		floatView.setState(FloatState.Close);
	}

	public final int getScreenWidth() {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return metrics.widthPixels;
	}

	private int getScreenHeight() {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return metrics.heightPixels;
	}

	private static int dpToPx(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 50 dp at density 3.0 gives 150.5, truncated to 150.
		return (int) (dp * density + 0.5F);
	}

	/**
	 * Window params use x and y, relative layout params use margins, and any other params start at
	 * the origin; e.g. x 930, y 432 and size 150 give the rect 930,432 to 1080,582.
	 */
	public static Rect toRect(ViewGroup.LayoutParams params)
	{
		Rect rect = null;
		if ((params instanceof WindowManager.LayoutParams))
		{
			WindowManager.LayoutParams viewLayoutParam = (WindowManager.LayoutParams)params;
			rect = new Rect(viewLayoutParam.x, viewLayoutParam.y, viewLayoutParam.x + viewLayoutParam.width, viewLayoutParam.y + viewLayoutParam.height);
		}
		else if ((params instanceof RelativeLayout.LayoutParams)) {
			RelativeLayout.LayoutParams viewLayoutParam = (RelativeLayout.LayoutParams)params;
			rect = new Rect(viewLayoutParam.leftMargin, viewLayoutParam.topMargin, viewLayoutParam.leftMargin + viewLayoutParam.width, viewLayoutParam.topMargin + viewLayoutParam.height);
		}
		else
		{
			rect = new Rect(0, 0, params.width, params.height);
		}
		return rect;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// Runs the user center action matching the clicked entry, then closes the menu in every
		// case.
		if (id == getResourceId("personal")) {
			SFUserCenter.instance().viewUserInfo(floatView.getContext());
		} else if (id == getResourceId("uservice")) {
			SFUserCenter.instance().userService(floatView.getContext());
		}
		onInnerClick(true);
	}

	private int getResourceId(String name) {
		return UserCenter.getViewId(context, name);
	}
}
