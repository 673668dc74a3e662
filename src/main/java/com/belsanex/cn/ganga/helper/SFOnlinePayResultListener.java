package com.belsanex.cn.ganga.helper;

/**
 * The game's pay listener.
 */
public interface SFOnlinePayResultListener {
	/**
	 * GangaPay calls exactly one of these four for each result it receives.
	 */
	void onSuccess(String message);

	void onFailed(String message);

	void onCancel(String message);

	/** The order was submitted; the pay server confirms it to the game's server later. */
	void onPending(String message);
}
