/*
 * Acts as the single entry point a game calls for init, lifecycle, login, logout, payment and
 * extra data. Most of these wrap their arguments in a Runnable and post it to the activity's UI
 * thread, where the runnable calls back into this object; the setters run directly on the caller's
 * thread. Channel-specific behaviour comes from classes loaded by reflection: a holder class,
 * named in LogMessages, returns through static methods the class names of the adapter factory, pay
 * extension, init listener and expand implementations. Each implementation is cached after its
 * first successful load. The class also acts as the channel's login listener, keeping the current
 * user in UserHolder and relaying each callback to the game's listener when one is set.
 */
package com.belsanex.cn.ganga.async;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.LoginInfo;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.util.LogMessages;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class SdkManager implements SFOnlineLoginListener {
	/**
	 * Set only inside the first successful factory lookup, when the holder's factory name matches
	 * the disabled name ignoring case. While true, checkEnvironment and loadPlugin do nothing, and
	 * it stays false until the factory has been requested at least once.
	 */
	private boolean checkDisabled = false;
	/**
	 * These lazily loaded implementations are cached after their first successful load and never
	 * cleared; a failed load leaves the field null so the next call retries.
	 */
	private IPayExtend payExtendImpl;
	private IInitListener initListenerImpl;
	Handler handler = null;
	/**
	 * Package-visible so every runnable logs under the same tag.
	 */
	String logTag = "sfwarning";
	private IAdapterFactory adapterFactory;
	/**
	 * The game's listener; while null, the login callbacks below only log.
	 */
	private SFOnlineLoginListener loginListener;
	private IExpand expandImpl;
	private static SdkManager instance;

	/**
	 * Synchronized so that concurrent first calls from different threads still share one instance.
	 */
	public static synchronized SdkManager getInstance() {
		if (SdkManager.instance == null) {
			SdkManager.instance = new SdkManager();
		}
		return SdkManager.instance;
	}

	/**
	 * Lifecycle runnables reach the channel's activity callbacks through this method, which loads
	 * the factory on first use.
	 */
	IActivityStub getActivityStub(final Context context) {
		return this.getAdapterFactory(context).activityStub();
	}

	/**
	 * Returns the cached factory, or loads it on first use. Any failure (missing holder or factory
	 * class, missing method, non-String result, failed instantiation) prints the stack trace and
	 * returns null without caching, so a later call tries again.
	 */
	IAdapterFactory getAdapterFactory(final Context context) {
		if (this.adapterFactory != null) {
			return this.adapterFactory;
		}
		// Ask the holder class for the adapter factory class name, then instantiate it
		try {
			final Class<?> holderClass = context.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.HOLDER_CLASS));
			final Method method = holderClass.getMethod(IUtils.bytesToString(LogMessages.GET_FACTORY_METHOD));
			// The holder method is static, hence the null receiver, and its result is used as the
			// fully qualified class name of the factory.
			final Object result = method.invoke(null);
			// A name that matches the disabled name is still loaded and instantiated below; the
			// match only switches off the environment and plugin hooks.
			if (((String)result).equalsIgnoreCase(IUtils.bytesToString(LogMessages.DISABLED_FACTORY_NAME))) {
				this.checkDisabled = true;
			}
			final Class<?> factoryClass = context.getClassLoader().loadClass((String)result);
			// newInstance needs an accessible no-argument constructor; caching the result lets
			// later calls skip reflection.
			this.adapterFactory = (IAdapterFactory)factoryClass.newInstance();
			return this.adapterFactory;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the same reflective lookup as getAdapterFactory, through the pay-extend method. On
	 * failure it logs and returns null, which payWithExtend treats as a request to fall back to
	 * plain pay.
	 */
	private IPayExtend getPayExtend(final Context context) {
		if (this.payExtendImpl != null) {
			return this.payExtendImpl;
		}
		try {
			final Class<?> holderClass = context.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.HOLDER_CLASS));
			final Method method = holderClass.getMethod(IUtils.bytesToString(LogMessages.GET_PAY_EXTEND_METHOD));
			final Object className = method.invoke(null);
	        final Class<?> implClass = context.getClassLoader().loadClass((String)className);
	        this.payExtendImpl = (IPayExtend)implClass.newInstance();
	        return this.payExtendImpl;
		}
		catch (Exception ex) {
			Log.w(this.logTag,IUtils.bytesToString(LogMessages.PAY_EXTEND_MISSING));
			return null;
		}
	}

	/**
	 * Uses the same lookup pattern; null means no channel init listener, which makes initSdk
	 * return false.
	 */
	private IInitListener getInitListener(final Context context) {
		if (this.initListenerImpl != null) {
			return this.initListenerImpl;
		}
		try {
			final Class<?> holderClass = context.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.HOLDER_CLASS));
			final Method method = holderClass.getMethod(IUtils.bytesToString(LogMessages.GET_INIT_LISTENER_METHOD));
			final Object className = method.invoke(null);
	        final Class<?> implClass = context.getClassLoader().loadClass((String)className);
	        this.initListenerImpl = (IInitListener)implClass.newInstance();
	        return this.initListenerImpl;
		}
		catch (Exception ex) {
			Log.w(this.logTag,IUtils.bytesToString(LogMessages.GET_INIT_LISTENER_METHOD)+" not found");
			return null;
		}
	}

	/**
	 * Lists the asset directory named in LogMessages and returns true as soon as an entry equals
	 * the required file name, ignoring case. For example, entries {"a.txt", "X"} with a required
	 * name of "x" give true. An IOException is logged and treated as not found.
	 */
	private boolean checkAssets(final Activity activity) {
		try {
			final String[] list = activity.getAssets().list(IUtils.bytesToString(LogMessages.ASSETS_DIR));
			for (int i = 0; i < list.length; ++i) {
				if (list[i].equalsIgnoreCase(IUtils.bytesToString(LogMessages.ASSET_FILE))) {
					return true;
				}
			}
		}
		catch (IOException ex) {
			Log.w(this.logTag,IUtils.bytesToString(LogMessages.ASSET_FILE)+" e =" + ex.toString());
		}
		return false;
	}

	/**
	 * Delegates to the cached IExpand, or loads it first with the same reflective lookup. Returns
	 * whatever the implementation returns, or null when no implementation could be loaded; a
	 * failed load is not cached, so every call retries.
	 */
	public final String expand(final Context context, final String name, @SuppressWarnings("rawtypes") final Map map) {
		if (this.expandImpl != null) {
			return this.expandImpl.expand(context, name, map);
		}
		try {
			final Class<?> holderClass = context.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.HOLDER_CLASS));
			final Method method = holderClass.getMethod(IUtils.bytesToString(LogMessages.GET_EXPAND_METHOD));
			final Object className = method.invoke(null);
	        final Class<?> implClass = context.getClassLoader().loadClass((String)className);
	        this.expandImpl = (IExpand)implClass.newInstance();
	        if (this.expandImpl != null) {
	        	return this.expandImpl.expand(context, name, map);
	        }
	    }
		catch (Exception ex) {
			Log.w(logTag,IUtils.bytesToString(LogMessages.GET_EXPAND_METHOD)+" not found");
		}
		return null;
	}

	/**
	 * Posts the work and returns at once, so the creation steps have not run yet when this method
	 * returns; the same holds for every method here that calls runOnUiThread.
	 */
	public final void create(final Activity activity) {
		activity.runOnUiThread(new CreateRunnable(this, activity));
	}

	public final void exit(final Activity activity, final SFOnlineExitListener sfOnlineExitListener) {
		activity.runOnUiThread(new ExitTask(this, activity, sfOnlineExitListener));
	}

	/**
	 * Differs from create by also passing the game's init listener to the channel through initSdk.
	 */
	public final void init(final Activity activity, final SFOnlineInitListener sfOnlineInitListener) {
		activity.runOnUiThread(new InitRunnable(this, activity, sfOnlineInitListener));
	}

	public final void login(final Activity activity, final Object data) {
		activity.runOnUiThread(new LoginWrapper(this, activity, data));
	}

	/**
	 * Logs the arguments, writing null strings as "null", then packs them into a PayInfo and posts
	 * a PayRunnable. The context is cast to Activity for runOnUiThread, so any other Context type
	 * throws ClassCastException here.
	 */
	public final void pay(final Context context, final int price, final String unitName, final int count, final String callbackinfo,final String callbackurl,
			final SFOnlinePayResultListener sfOnlinePayResultListener) {
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY) + " price =" + price + " unitName = " + ((unitName != null) ? unitName : "null") + " count = " + count);
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY) + " callBackInfo = " + ((callbackinfo != null) ? callbackinfo : "null") + " callBackUrl = " + (callbackurl != null ? callbackurl : "null"));
		// The PayInfo arguments are in a different order from this method's parameters: name,
		// price, count, then the callback URL before the callback info.
		final PayInfo task = new PayInfo(unitName, price, count, callbackurl, callbackinfo, sfOnlinePayResultListener);
		((Activity)context).runOnUiThread(new PayRunnable(this, context, task));
	}

	/**
	 * Falls back to pay when no pay extension can be loaded, and that fallback drops itemCode and
	 * remain. Otherwise it posts a PayExtendRunnable that carries every field.
	 */
	public final void payWithExtend(final Context context, final int price, final String unitName, final String itemCode, final String remain, final int count, final String callbackinfo,
			final String callbackurl, final SFOnlinePayResultListener sfOnlinePayResultListener) {
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY_EXTEND) + " price =" + price + " unitName = " + ((unitName != null) ? unitName : "null") + " itemCode = " + ((itemCode != null) ? itemCode : "null") + " remain = " + ((remain != null) ? remain : "null") + " count = " + count);
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY_EXTEND) + " callBackInfo = " + ((callbackinfo != null) ? callbackinfo : "null") + " callBackUrl = " + (callbackurl != null ? callbackurl : "null"));
		if (this.getPayExtend(context) == null) {
			this.pay(context, price, unitName, count, callbackinfo, callbackurl, sfOnlinePayResultListener);
			return;
		}
		final PayExtendInfo task = new PayExtendInfo(price, unitName, itemCode, remain, count, callbackurl, callbackinfo, sfOnlinePayResultListener);
		((Activity)context).runOnUiThread(new PayExtendRunnable(this, context, task));
	}

	/**
	 * The extension is looked up again here, normally from the cache. Any exception, including a
	 * null lookup result, is caught and only logged, so no result listener is called from this
	 * method.
	 */
	protected final void payExtend(final Context context, final PayExtendInfo payExtendInfo) {
		try {
			this.getPayExtend(context).payExtend(context, payExtendInfo);
		}
		catch (Exception ex) {
			Log.w(this.logTag,IUtils.bytesToString(LogMessages.PAY_EXTEND_FAILED));
		}
	}

	/**
	 * Works like pay but is keyed by item name and posted as a ChargeTask instead of a
	 * PayRunnable; the same Activity cast applies.
	 */
	public final void payItem(final Context context, final String itemName, final int price, final int count, final String callbackinfo, final String callbackurl,
			final SFOnlinePayResultListener sfOnlinePayResultListener) {
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY_ITEM) + " itemName = " + ((itemName != null) ? itemName : "null") + " price = " + price + " count = " + count);
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_PAY_ITEM) + " callBackInfo = " + ((callbackinfo != null) ? callbackinfo : "null") + " callBackUrl = " + (callbackurl != null ? callbackurl : "null"));
		final PayInfo task = new PayInfo(itemName, price, count, callbackurl, callbackinfo, sfOnlinePayResultListener);
		((Activity)context).runOnUiThread(new ChargeTask(this, context, task));
	}

	/**
	 * Runs synchronously on the caller's thread and passes key and value unchanged to the
	 * factory's extend component.
	 */
	public final void setExtendData(final Context context, final String key, final Object value) {
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_SET_EXTEND)+" key = " + ((key != null) ? key : "null") + " value = " + ((value != null) ? value : "null"));
		final IAdapterFactory adapterFactory = this.getAdapterFactory(context);
		adapterFactory.extend().setData(context, key, value);
	}

	/**
	 * Runs synchronously like setExtendData and forwards the role and zone fields in the same
	 * order.
	 */
	public final void setRoleData2(final Context context, final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_SET_ROLE) + " roleId = " + ((roleId != null) ? roleId : "null") + " roleName = " + ((roleName != null) ? roleName : "null") + " roleLevel = " + ((roleLevel != null) ? roleLevel : "null") + " zoneId = " + ((zoneId != null) ? zoneId : "null") + " zoneName = " + ((zoneName != null) ? zoneName : "null"));
		final IAdapterFactory adapterFactory = this.getAdapterFactory(context);
		adapterFactory.extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	/**
	 * Accepts null, after which the login callbacks only log.
	 */
	public final void setLoginListener(final SFOnlineLoginListener loginListener) {
		this.loginListener = loginListener;
		Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOG_SET_LISTENER) + " lis = " + ((loginListener == null) ? "null" : loginListener));
	}

	/**
	 * Returns true only when an init-listener implementation exists and setInitListener returned
	 * normally. It returns false when no implementation exists or the call threw, and InitRunnable
	 * then answers the game's listener itself.
	 */
	protected final boolean initSdk(final Context context, final SFOnlineInitListener sfOnlineInitListener) {
		try {
			if (this.getInitListener(context) != null) {
				// The second lookup returns the instance cached by the first.
				this.getInitListener(context).setInitListener(context, sfOnlineInitListener);
				return true;
			}
		}
		catch (Exception ex) {
			Log.w(logTag,IUtils.bytesToString(LogMessages.GET_INIT_LISTENER_METHOD)+" not support");
		}
		return false;
	}

	// Terminates the process when the environment class or the required asset is missing
	protected final void checkEnvironment(final Activity activity) {
		try {
			// Both callers load the adapter factory just before this check, so by this point
			// checkDisabled already reflects the holder's factory name.
			if (!checkDisabled) {
				// loadClass signals a missing class by throwing ClassNotFoundException, which the
				// catch at the end of this method logs.
				final Class<?> clazz = activity.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.ENV_CLASS));
				if (clazz != null) {
					final Method method = clazz.getMethod(IUtils.bytesToString(LogMessages.ENV_CHECK_METHOD), Context.class);
					if (method != null) {
						// The static check method takes a Context and receives the activity. If it
						// throws, the exception arrives wrapped in InvocationTargetException, the
						// asset check below is skipped, and the catch logs it.
						method.invoke(null, activity);
						Log.w(logTag, IUtils.bytesToString(LogMessages.CHECK_OK));
					} else Log.w(logTag,IUtils.bytesToString(LogMessages.ENV_METHOD_MISSING));
				} else {
					Log.w(logTag,IUtils.bytesToString(LogMessages.ENV_CLASS_MISSING));
					System.exit(0);
				}
				// Reached only after the environment method returned. If the required asset is not
				// found, the process exits with status 0.
				if (!checkAssets(activity)) {
					Log.w(logTag,IUtils.bytesToString(LogMessages.ASSETS_MISSING));
					System.exit(0);
				}
			}
		}
		catch (Exception ex) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.CHECK_ERROR)+" e = " + ex.toString());
		}
	}

	public final void logout(final Activity activity, final Object data) {
		activity.runOnUiThread(new LogoutRunnable(this, activity, data));
	}

	/**
	 * Uses the same environment class as checkEnvironment but calls a different static method with
	 * the activity. It does nothing while checkDisabled is true, and every exception is only
	 * logged.
	 */
	protected final void loadPlugin(final Activity activity) {
		try {
			if (this.checkDisabled) {
				return;
			}
			final Class<?> clazz = activity.getClassLoader().loadClass(IUtils.bytesToString(LogMessages.ENV_CLASS));
			if (clazz != null) {
				final Method method = clazz.getMethod(IUtils.bytesToString(LogMessages.LOAD_PLUGIN_METHOD), Context.class);
				if (method != null) {
					method.invoke(null, activity);
				} else {
					Log.w(this.logTag, IUtils.bytesToString(LogMessages.LOAD_PLUGIN_MISSING));
				}
			} else {
				Log.w(this.logTag,IUtils.bytesToString(LogMessages.ENV_CLASS_MISSING));
				System.exit(0);
			}
		}
		catch (Exception ex) {
			Log.w(this.logTag,IUtils.bytesToString(LogMessages.LOAD_PLUGIN_METHOD)+" e =" + ex.toString());
		}
	}

	/**
	 * Each lifecycle hook posts its runnable and returns; the matching stub call runs later on the
	 * UI thread.
	 */
	public final void onStop(final Activity activity) {
		activity.runOnUiThread(new StopRunnable(this, activity));
	}

	public final void onResume(final Activity activity) {
		activity.runOnUiThread(new ResumeRunnable(this, activity));
	}

	public final void onPause(final Activity activity) {
		activity.runOnUiThread(new PauseRunnable(this, activity));
	}

	public final void onRestart(final Activity activity) {
		activity.runOnUiThread(new RestartRunnable(this, activity));
	}

	public final void onDestroy(final Activity activity) {
		activity.runOnUiThread(new DestroyRunnable(this, activity));
	}

	/**
	 * Calls a public no-argument method on the stub's concrete class through reflection and
	 * returns its Boolean result. When the method is missing or the call fails, it logs the error
	 * and returns the default true. The stub is fetched outside the try, so problems obtaining it
	 * are not caught here.
	 */
	public final boolean isFunctionSupported(final Activity activity) {
		Boolean supported = true;
		IActivityStub activityStub = this.getActivityStub(activity);
		final Class<?> clazz = activityStub.getClass();
		try {
			final Method method = clazz.getMethod(IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD));
			supported = (Boolean)method.invoke(activityStub);
			Log.w(logTag, IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD)+" r = " + supported);
			return supported;
		} catch (IllegalAccessException e) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD)+" e = " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD)+" e = " + e.toString());
		} catch (InvocationTargetException e) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD)+" e = " + e.toString());
		} catch (NoSuchMethodException e) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.IS_SUPPORTED_METHOD)+" e = " + e.toString());
		}
		return supported;
	}

	@Override
	public final void onLoginFailed(final String reason, final Object customParams) {
		UserHolder.getInstance().user = null;
		if (this.loginListener != null) {
			Log.w(logTag, IUtils.bytesToString(LogMessages.LOGIN_FAILED));
			this.loginListener.onLoginFailed(reason, customParams);
		} else Log.w(logTag, IUtils.bytesToString(LogMessages.LOGIN_FAILED)+IUtils.bytesToString(LogMessages.NULL_CALLBACK_SUFFIX));
	}

	@Override
	public final void onLoginSuccess(final SFOnlineUser user, final Object customParams) {
		// Stores the user before relaying. It then reports the user's product code, channel id and
		// channel user id through LoginReporter whether or not a game listener is set.
		UserHolder.getInstance().user = user;
		if (this.loginListener != null) {
			Log.w(logTag,IUtils.bytesToString(LogMessages.LOGIN_SUCCESS));
			this.loginListener.onLoginSuccess(user, customParams);
		} else Log.w(logTag, IUtils.bytesToString(LogMessages.LOGIN_SUCCESS)+IUtils.bytesToString(LogMessages.NULL_CALLBACK_SUFFIX));
		new LoginReporter().report(new LoginInfo(user.getProductCode(), user.getChannelId(), user.getChannelUserId()));
	}

	@Override
	public final void onLogout(final Object customParams) {
		// Clears the stored user before relaying, in the same way as a failed login.
		UserHolder.getInstance().user = null;
		if (this.loginListener != null) {
			Log.w(logTag,IUtils.bytesToString(LogMessages.LOGOUT_CALLBACK));
			this.loginListener.onLogout(customParams);
		} else Log.w(logTag,IUtils.bytesToString(LogMessages.LOGOUT_CALLBACK)+IUtils.bytesToString(LogMessages.NULL_CALLBACK_SUFFIX));
	}
}
