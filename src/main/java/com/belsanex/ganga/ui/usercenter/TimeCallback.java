package com.belsanex.ganga.ui.usercenter;

/** 包含具体时间的回调 */
public interface TimeCallback
{
	/**
	 * 回调返回的时间
	 * 
	 * @param time
	 *            返回的时长
	 */
	void onTime(long time);
}
