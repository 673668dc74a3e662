/*
 * Binder interface for showing, hiding and querying the floating menu; every call may throw
 * RemoteException.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.IInterface;
import android.os.RemoteException;

/** 悬浮菜单服务的接口 */
public interface FloatingMenuProxy extends IInterface
{
	void show() throws RemoteException;

	void hide() throws RemoteException;

	boolean isShowing() throws RemoteException;
}
