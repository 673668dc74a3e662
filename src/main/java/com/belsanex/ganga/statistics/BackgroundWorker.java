/*
 * Runs one task at a time on a new thread with its own Looper, and keeps that looper alive so
 * callbacks can later be posted to the same thread. execute stores the task and starts the thread.
 * run posts the task as the first message to a MessageDispatcher and loops until stop quits the
 * looper, after which execute can start again. Uncaught errors on that thread go to a
 * CrashReporter with error type 16.
 */
package com.belsanex.ganga.statistics;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
public final class BackgroundWorker implements Runnable
{
	private static BackgroundWorker instance = null;
	
	private Handler handler = null;
	
	/**
	 * Set by execute and cleared only after the looper quits, so it also serves as the busy flag
	 * that makes execute ignore new tasks.
	 */
	private Runnable pendingTask;
	
	private BackgroundWorker() {}
	
	public static synchronized BackgroundWorker getInstance() {
		if (instance == null) instance = new BackgroundWorker();
		return instance;
	}
	
	public synchronized void execute(Runnable task) {
		if (this.pendingTask != null) return;
		this.pendingTask = task;
		Thread thread = new Thread(this);
		CrashReporter reporter = new CrashReporter(16);
		thread.setUncaughtExceptionHandler(reporter);
		thread.start();
	}

	/**
	 * The looper must be prepared before the handler is created, because the handler binds to the
	 * current thread's looper.
	 */
	public final void run() {
		Looper.prepare();
		DeviceInfo.log("handler");
		this.handler = new MessageDispatcher();
		Runnable task = this.pendingTask;
		if (this.handler == null) DeviceInfo.log("handler == null");
		else {
			Message msg = this.handler.obtainMessage();
			msg.obj = task;
			msg.what = MessageDispatcher.CALL_CHUNK;
			this.handler.sendMessageDelayed(msg, 0);
		}
		Looper.loop();
		// Reached only after stop has quit the looper; clearing the task here is what lets execute
		// accept a new one.
		this.pendingTask = null;
		DeviceInfo.log("quit");
	}
	
	/**
	 * Logs and returns when there is no handler, that is, before run has created it or after stop.
	 */
	public final void postCallback(ResultCallback callback, int status, Object data, long delayMills) {
		if (this.handler == null) {
			DeviceInfo.log("handler == null");
			return;
		}
		
		CallbackMessage message = new CallbackMessage();
		message.callback = callback;
		message.code = status;
		message.payload = data;
		
		Message msg = this.handler.obtainMessage();
		msg.obj = message;
		msg.what = MessageDispatcher.CALLBACK;
		this.handler.sendMessageDelayed(msg, delayMills);
	}

	/**
	 * Quitting the looper ends the loop in run; dropping the handler makes isRunning false and
	 * postCallback a no-op.
	 */
	public synchronized void stop() {
		if (this.handler != null) {
			this.handler.getLooper().quit();
			this.handler = null;
		}
	}

	public boolean isRunning() {
		return (this.handler != null);
	}

}
