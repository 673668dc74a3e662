package com.belsanex.ganga.ui.usercenter;

/** 协议请求回调 */
public interface ResponseCallback
{
	/**
	 * 返回请求结果
	 * 
	 * @param isSuccess
	 *            是否成功
	 * @param response
	 *            响应数据
	 * @param value
	 *            附加信息
	 */
	void onResult(boolean isSuccess, Response response, String value);
}
