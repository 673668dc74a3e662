/*
 * attachInterface binds this object to the interface name, so queryLocalInterface on it returns
 * the object itself; a binder from another process gives null there, and so does asInterface.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Binder;
import android.os.IBinder;

/**
 * 悬浮菜单服务的 Binder。SFService 与调用方在同一进程，asInterface 取回服务端对象本身。
 */
public abstract class HotspotBase extends Binder implements FloatingMenuProxy
{
	private static final String DESCRIPTOR = FloatingMenuProxy.class.getName();

	public HotspotBase()
	{
		attachInterface(this, DESCRIPTOR);
	}

	public static FloatingMenuProxy asInterface(IBinder binder)
	{
		return binder == null ? null : (FloatingMenuProxy) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}
}
