package com.belsanex.cn.ganga.helper;

/**
 * The game's init listener; result is "success" when the SDK is ready.
 */
public interface SFOnlineInitListener {
	/**
	 * ExampleGameActivity starts login only when result equals "success".
	 */
	void onResponse(String result, String message);
}
