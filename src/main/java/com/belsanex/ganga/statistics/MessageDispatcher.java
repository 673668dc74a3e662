/*
 * Handler that either runs a posted Runnable (CALL_CHUNK) or hands a CallbackMessage's code and
 * payload to its callback (CALLBACK). It runs on the looper it was created on, which for
 * BackgroundWorker is the worker thread. Errors in either path, including a payload of the wrong
 * type, are logged and do not end the loop; other codes are ignored.
 */
package com.belsanex.ganga.statistics;

import android.os.Handler;
import android.os.Message;

final class MessageDispatcher extends Handler
{
	static final int CALL_CHUNK = 0;
	
	static final int CALLBACK = 1;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case CALL_CHUNK: {
				try {
					if (msg.obj == null) {
						StatLog.log("msg.obj == null");
					} else {
						Runnable task = (Runnable) msg.obj;
						if (task != null) task.run();
					}
				} catch (Throwable e) {
					DeviceInfo.logException(e);
				}
				break;
			}
			case CALLBACK: {
				try {
					CallbackMessage message = (CallbackMessage) msg.obj;
					message.callback.onResult(message.code, message.payload);
				} catch (Throwable e) {
					DeviceInfo.logException(e);
				}
				break;
			}
		}
	}
}
