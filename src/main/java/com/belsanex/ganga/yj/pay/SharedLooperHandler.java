package com.belsanex.ganga.yj.pay;

import android.os.Handler;
import android.os.Looper;

/** The handler that web pay work is posted to, on the main looper. */
final class SharedLooperHandler extends Handler {
	/**
	 * Runs posted work on whichever looper is given.
	 */
	SharedLooperHandler(Looper looper) {
		super(looper);
	}
}
