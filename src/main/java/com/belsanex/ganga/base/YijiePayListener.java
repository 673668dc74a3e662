package com.belsanex.ganga.base;

/**
 * Results of the own pay system: 2 paid, 3 order submitted (the server confirms it later),
 * 5 cancelled, 6 failed.
 */
public interface YijiePayListener {
	/**
	 * GangaPay maps any code other than 2, 3 and 5 to failed.
	 */
	void onCallBack(int code, String message);
}
