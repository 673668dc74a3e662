package com.belsanex.ganga.ui.usercenter;

/** 回调函数 */

public interface RequestCallback {
	/**
	 * The result of this request
	 */
	void RequestResult(boolean successed,Object params);
}
