package com.belsanex.ganga.yj.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page title as the window's text, and the network error page when loading fails. */
final class PayWebViewClient extends WebViewClient {
	private final PayWebController controller;

	PayWebViewClient(PayWebController controller, WebView webView) {
		this.controller = controller;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Pages without a title leave the window's text as it was.
		if (view.getTitle() != null) {
			controller.setLoadingText(view.getTitle());
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The error page is built locally, so it shows without network.
		view.loadDataWithBaseURL(null, PayWebController.buildErrorPage(1), "text/html", "UTF-8", null);
	}
}
