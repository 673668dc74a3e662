/*
 * Cancel posts code 5, the same code the back key posts on the pay page's first page.
 */
package com.belsanex.ganga.yj.pay;

import android.view.View;

/** The web pay window's cancel button. */
final class PayCancelClickListener implements View.OnClickListener {
	private final PayWebController controller;

	PayCancelClickListener(PayWebController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.postMessage(5);
	}
}
