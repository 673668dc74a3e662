package com.belsanex.cn.ganga.helper;

/**
 * Called once the channel has done its exit work; the game may then end.
 */
public interface SFOnlineExitListener {
	/**
	 * ExampleGameActivity finishes itself only inside this callback.
	 */
	void onExit();
}
