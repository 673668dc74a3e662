package com.belsanex.ganga.yj.pay;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/** Back goes back in the pay page's history, and cancels the pay on its first page. */
final class PayKeyListener implements View.OnKeyListener {
	private final PayWebController controller;

	PayKeyListener(PayWebController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Back's down event is consumed too, so only the up event acts; other keys pass through.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return keyCode == KeyEvent.KEYCODE_BACK;
		}
		WebView webView = controller.getWebView();
		// With no history left, back cancels with code 5.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			controller.postMessage(5);
		}
		return true;
	}
}
