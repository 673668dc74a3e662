/*
 * Names and log texts kept as byte arrays, which readers turn into strings through
 * IUtils.bytesToString. Exactly three entries have content: the holder class name, the factory
 * method name and the support-check method name, each encoded with the platform's default charset
 * by getBytes. Every other entry is an empty array. The fields are public, static and not final,
 * so any code can swap an array at run time.
 */
package com.belsanex.cn.ganga.util;

import com.belsanex.cn.ganga.sfonline.stub.SFOnlineHolder;

/**
 * Names and log texts that SdkManager and its tasks read through IUtils.bytesToString. The names
 * that select code hold this project's own class and method names; the others are left blank.
 */
public final class LogMessages {
	public static byte[] ASSETS_DIR = new byte[] {};
	public static byte[] ASSETS_MISSING = new byte[] {};
	public static byte[] ASSET_FILE = new byte[] {};
	public static byte[] CHECK_ERROR = new byte[] {};
	public static byte[] CHECK_OK = new byte[] {};
	public static byte[] CREATE_DONE = new byte[] {};
	public static byte[] DESTROY = new byte[] {};
	public static byte[] DISABLED_FACTORY_NAME = new byte[] {};
	public static byte[] ENV_CHECK_METHOD = new byte[] {};
	public static byte[] ENV_CLASS = new byte[] {};
	public static byte[] ENV_CLASS_MISSING = new byte[] {};
	public static byte[] ENV_METHOD_MISSING = new byte[] {};
	public static byte[] GET_EXPAND_METHOD = new byte[] {};
	/**
	 * Method called on the holder class to get the adapter factory's class name;
	 * SFOnlineHolder.getFactory answers with GangaAdapterFactory.
	 */
	public static byte[] GET_FACTORY_METHOD = "getFactory".getBytes();
	public static byte[] GET_INIT_LISTENER_METHOD = new byte[] {};
	public static byte[] GET_PAY_EXTEND_METHOD = new byte[] {};
	/**
	 * Taken from the class literal, so the name follows SFOnlineHolder if the class is moved or
	 * renamed.
	 */
	public static byte[] HOLDER_CLASS = SFOnlineHolder.class.getName().getBytes();
	/**
	 * Must match the public no-argument method on GangaActivityStub, which answers Boolean.TRUE.
	 */
	public static byte[] IS_SUPPORTED_METHOD = "isSupported".getBytes();
	public static byte[] LOAD_PLUGIN_METHOD = new byte[] {};
	public static byte[] LOAD_PLUGIN_MISSING = new byte[] {};
	public static byte[] LOGIN_FAILED = new byte[] {};
	public static byte[] LOGIN_START = new byte[] {};
	public static byte[] LOGIN_SUCCESS = new byte[] {};
	public static byte[] LOGOUT_CALLBACK = new byte[] {};
	public static byte[] LOGOUT_START = new byte[] {};
	public static byte[] LOG_PAY = new byte[] {};
	public static byte[] LOG_PAY_EXTEND = new byte[] {};
	public static byte[] LOG_PAY_ITEM = new byte[] {};
	public static byte[] LOG_SET_EXTEND = new byte[] {};
	public static byte[] LOG_SET_LISTENER = new byte[] {};
	public static byte[] LOG_SET_ROLE = new byte[] {};
	public static byte[] NULL_CALLBACK_SUFFIX = new byte[] {};
	public static byte[] PAUSE = new byte[] {};
	public static byte[] PAY_EXTEND_FAILED = new byte[] {};
	public static byte[] PAY_EXTEND_MISSING = new byte[] {};
	public static byte[] RESUME = new byte[] {};
	public static byte[] STOP = new byte[] {};
	public static byte[] chargeMessage = new byte[] {};
	public static byte[] exitMessage = new byte[] {};
	public static byte[] payMessage = new byte[] {};
}
