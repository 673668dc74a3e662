/*
 * Pairs a state listener with the handler object its notifications go through.
 */
package com.belsanex.ganga.ui.usercenter;

/** 状态回调与投递它的 Handler；handler 为空时在工作线程回调 */
final class StateNotifier
{
	final StateListener callback;
	final Object handler;

	StateNotifier(StateListener callback, Object handler)
	{
		this.callback = callback;
		this.handler = handler;
	}
}
