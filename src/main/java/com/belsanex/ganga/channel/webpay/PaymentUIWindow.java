/*
 * Full-screen dialog with no title that the back key cannot cancel, so the web pay page stays
 * until code closes it.
 */
package com.belsanex.ganga.channel.webpay;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/** The full-screen window the web pay page shows in. */
public class PaymentUIWindow extends Dialog {
	public PaymentUIWindow(Activity activity) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		// Requested in the constructor, before any content is set, as requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setCancelable(false);
	}
}
