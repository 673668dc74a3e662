/*
 * Callback that receives a success flag and a string value.
 */
package com.belsanex.ganga.ui.usercenter;

/** 简单回调 */
public interface SimpleCallback
{
	void onResult(boolean success, String value);
}
