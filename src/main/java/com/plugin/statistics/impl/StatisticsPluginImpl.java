/*
 * Calls the statistics stub only by reflection. Each public method loads the class named by
 * IMPL_CLASS_NAME through the given activity's class loader, looks up a public method by name and
 * parameter types, creates a fresh instance with the no-argument constructor and invokes the
 * method. No instance is kept between calls, so state survives only where the stub stores it, in
 * SessionManager and ServerConfig. Every exception is caught, so a missing or failing stub never
 * reaches the caller; the lifecycle methods log it under the tag "ganga", while login, logout,
 * updateUser and setStatisticsServerUrl discard it.
 */
package com.plugin.statistics.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belsanex.android.statistics.stub.StatisticsImpl;

import java.lang.reflect.Method;

public class StatisticsPluginImpl {
	/**
	 * Name of the stub class, kept as bytes in the platform default charset and turned back into a
	 * String with the same charset on each load.
	 */
	public static byte[] IMPL_CLASS_NAME = StatisticsImpl.class.getName().getBytes();

	public static StatisticsPluginImpl instance = new StatisticsPluginImpl();

	public static StatisticsPluginImpl instance() {
		return instance;
	}

	public boolean isSuportStatisticsPlugin(Activity context) {
		// Loading the class is the whole test: any exception, such as ClassNotFoundException,
		// leaves the result false.
		boolean supported = false;
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass != null)
				supported = true;
		} catch (Exception e) {
			supported = false;
		}
		return supported;
	}

	public void onStart(Activity context) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			// The parameter type must be exactly Context to match StatisticsImpl.onStart(Context);
			// the Activity passed to invoke is accepted as a Context.
			Method method = implClass.getMethod("onStart",
					new Class<?>[] { Context.class });
			if (method == null)
				return;
			// Needs a public no-argument constructor. A new object per call works because
			// StatisticsImpl keeps its state in static singletons rather than in its own fields.
			Object object = implClass.newInstance();
			method.invoke(object, context);
		} catch (Exception e) {
			// Only this method also prints the stack trace before logging.
			e.printStackTrace();
			Log.e("ganga","onstart error:"+e.toString());
		}
	}
	
	public void onPause(Activity context) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("onPause",
					new Class<?>[] {});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object);
		} catch (Exception e) {
			Log.e("ganga","onPause error:"+e.toString());
		}
	}
	
	public void onResume(Activity context){
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("onResume",
					new Class<?>[] {});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object);
		} catch (Exception e) {
			Log.e("ganga","onResume error:"+e.toString());
		}
	}
	
	public void onDestroy(Activity context){
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("onDestroy",
					new Class<?>[] {});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object);
		} catch (Exception e) {
			Log.e("ganga","onDestroy error:"+e.toString());
		}
	}
	
	public void onExit(Activity context) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("onExit",
					new Class<?>[] {});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object);
		} catch (Exception e) {
			Log.e("ganga","onExit error:"+e.toString());
		}
	}

	public void login(Activity context, Object param) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			// The declared parameter type is Object, so the String passed on by
			// SFOnlinePluginHelper matches. An exception thrown inside the stub arrives wrapped in
			// InvocationTargetException and is dropped here.
			Method method = implClass.getMethod("login",
					new Class<?>[] { Object.class });
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object, param);
		} catch (Exception e) {

		}
	}

	public void logout(Activity context) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("logout",
					new Class<?>[] { });
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object);
		} catch (Exception e) {

		}
	}

	public void updateUser(Activity context, Object param) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("updateUser",
					new Class<?>[] { Object.class});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object,param);
		} catch (Exception e) {

		}
	}
	
	public void setStatisticsServerUrl(Activity context, Object param) {
		try {
			Class<?> implClass = context.getClassLoader().loadClass(
					new String(IMPL_CLASS_NAME));
			if (implClass == null)
				return;
			Method method = implClass.getMethod("setServerUrl",
					new Class<?>[] { Object.class});
			if (method == null)
				return;
			Object object = implClass.newInstance();
			method.invoke(object,param);
		} catch (Exception e) {

		}
	}
}
