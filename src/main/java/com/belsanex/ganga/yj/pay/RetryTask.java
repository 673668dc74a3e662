package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.channel.webpay.APaymentJSAPI;

/** Starts the web pay again from its loading page. */
public final class RetryTask implements Runnable {
	private final APaymentJSAPI api;

	public RetryTask(APaymentJSAPI api) {
		this.api = api;
	}

	@Override
	public void run() {
		// Index 0 restarts from the loading page.
		api.svc.showLoadingPage(0);
	}
}
