package com.belsanex.ganga.ui.usercenter;

import android.graphics.Rect;

public interface DragListener {
	public abstract void openMenu(boolean paramBoolean);

	public abstract void onDrag(Rect paramRect, boolean paramBoolean);

	public abstract void onInnerClick(boolean paramBoolean);
}
