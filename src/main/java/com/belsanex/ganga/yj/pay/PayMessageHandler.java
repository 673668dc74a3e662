package com.belsanex.ganga.yj.pay;

import android.os.Handler;
import android.os.Message;

/** Ends the web pay: closes the window and hands the result code to the pay listener. */
final class PayMessageHandler extends Handler {
	private final PayWebController controller;

	PayMessageHandler(PayWebController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clearing the field makes a second message skip the dismiss; the listener still gets each
		// code.
		if (controller.payWindow != null) {
			controller.payWindow.dismiss();
			controller.payWindow = null;
		}
		if (controller.payListener != null) {
			controller.payListener.onCallBack(msg.what, "");
		}
	}
}
