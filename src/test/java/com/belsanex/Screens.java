/*
 * Static helpers the tests share: they look up SDK views and strings by resource name in the app's
 * own package, fill and tap views on the dialog Robolectric saw shown last, tap a link inside a
 * TextView's text, and drive the main looper forward until a condition holds. The await helper is
 * what lets work the SDK posts or runs on other threads finish before a test asserts.
 */
package com.belsanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Finds, fills and taps the SDK's screens by the resource names the SDK itself uses. */
public final class Screens {
	public static final String KEY = "0123456789abcdefFEDCBA9876543210";

	/**
	 * getIdentifier returns 0 when the context's package has no id of that name.
	 */
	public static int id(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String string(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static <T extends View> T view(Dialog dialog, String name) {
		return dialog.findViewById(id(dialog.getContext(), name));
	}

	public static <T extends View> T view(android.app.Activity activity, String name) {
		return activity.findViewById(id(activity, name));
	}

	public static void type(Dialog dialog, String name, String text) {
		((EditText) view(dialog, name)).setText(text);
	}

	public static void click(Dialog dialog, String name) {
		// performClick returns false when no click listener is set, so the test fails here, with
		// the view name as message, if nothing is wired to that view.
		assertTrue(name, view(dialog, name).performClick());
	}

	/** Taps the link that the code put into a TextView's text. */
	public static void clickLink(TextView text) {
		Spanned spanned = (Spanned) text.getText();
		// Only the first ClickableSpan in the text is tapped; a text with no span throws
		// ArrayIndexOutOfBoundsException.
		spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
	}

	/** Runs the main looper, advancing its clock, until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// At most 300 rounds of 100 ms looper time plus 20 ms of real sleep, which gives other
		// threads time to run: about 30 s simulated and 6 s real.
		for (int i = 0; i < 300; i++) {
			if (condition.call()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// One last check after the loop, so a condition met in the final round still passes.
		assertTrue("timed out", condition.call());
	}
}
