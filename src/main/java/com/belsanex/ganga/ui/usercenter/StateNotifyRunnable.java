/*
 * Posted to deliver one state: run passes the captured state to the notifier's callback on
 * whichever thread runs it.
 */
package com.belsanex.ganga.ui.usercenter;

/** 在 Handler 所在线程上报任务状态 */
final class StateNotifyRunnable implements Runnable
{
	private final StateNotifier notifier;
	private final TaskState state;

	StateNotifyRunnable(StateNotifier notifier, HttpTask task, TaskState state, Object extra)
	{
		this.notifier = notifier;
		this.state = state;
	}

	@Override
	public final void run()
	{
		notifier.callback.onStateChanged(state);
	}
}
