package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.channel.webpay.APaymentJSAPI;

/** The pay page's notice, shown as the window's text. */
public final class NotifyTask implements Runnable {
	private final APaymentJSAPI api;
	private final String message;

	public NotifyTask(APaymentJSAPI api, String message) {
		this.api = api;
		this.message = message;
	}

	@Override
	public void run() {
		// The notice replaces whatever text the window shows.
		api.svc.setLoadingText(message);
	}
}
