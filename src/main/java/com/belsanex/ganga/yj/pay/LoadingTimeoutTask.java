package com.belsanex.ganga.yj.pay;

/** Runs after the loading page has shown: loads the pay page. */
final class LoadingTimeoutTask implements Runnable {
	private final PayWebController controller;

	LoadingTimeoutTask(PayWebController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// The web view may be gone when this runs; then nothing loads.
		if (controller.getWebView() != null) {
			PayWebController.loadPayUrl(controller, controller.getWebView());
		}
	}
}
