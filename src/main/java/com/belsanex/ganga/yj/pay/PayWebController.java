/*
 * Shows a payment web page in a window over the given Activity: a title bar with a status label
 * and cancel button sits above a JavaScript-enabled WebView, which first shows a local waiting
 * page. loadPayUrl then packs app, device, order and SIM details into a tagged binary record,
 * encrypts it, Base64-encodes it into the pay URL and loads that. Pages talk back through the
 * "sfpapi" bridge, which buildErrorPage's retry and settings buttons call. verifyPayKey decodes a
 * key returned by the server and accepts it only if it carries a zero code and the startTime of
 * the latest request. Events go through postMessage to a per-instance handler, while one
 * main-looper handler shared by all instances runs the loading timeout.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.channel.webpay.APaymentJSAPI;
import com.belsanex.ganga.channel.webpay.APaymentJSAPIBeanMR1;
import com.belsanex.ganga.channel.webpay.PaymentUIWindow;
import com.belsanex.ganga.ui.usercenter.ByteWriter;

import java.util.Random;

public final class PayWebController {
	/**
	 * Created by the first constructor that finds it null and then shared by every controller; it
	 * runs LoadingTimeoutTask on the main thread.
	 */
	public static Handler sharedHandler;
	/**
	 * Base pay address, built lazily on the first loadPayUrl and then reused by all controllers.
	 */
	static String webPayUrl = null;
	public Context context;
	public PaymentUIWindow payWindow;

	/**
	 * The context must be an Activity, because initWindow casts it. messageHandler is set by its
	 * field initializer before this body runs, so postMessage(6) on failure already has a handler.
	 */
	public PayWebController(Context context, YijiePayListener listener) {
		this.context = context;
		payMode = 0;
		payListener = listener;
		if (sharedHandler == null)
			sharedHandler = new SharedLooperHandler(Looper.getMainLooper());
		// Any failure inside initWindow, including a context that is not an Activity, is caught
		// there and shows up only as this false result.
		if (!initWindow())
			postMessage(6);
	}

	/**
	 * Returns true only when every step ran without throwing, including the first showLoadingPage.
	 * It also stores payWindow and cancelButton for later use.
	 */
	private boolean initWindow() {
		boolean created = false;
		try {
			Activity activity = (Activity) this.context;
			this.payWindow = new PaymentUIWindow(activity);
			activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
			WebView webView = new WebView(activity);
			GradientDrawable gradientDrawable;
			RelativeLayout titleBar;
			TextView loadingText;
			LinearLayout.LayoutParams layoutParams;
			WebSettings webSettings;
			// The fixed view ids set here are how getWebView and setLoadingText find these views
			// again through payWindow.
			webView.setId(305419913);
			titleBar = new RelativeLayout(activity);
			loadingText = new TextView(activity);
			cancelButton = new Button(activity);
			gradientDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							-10724260, -15658735 });
			RelativeLayout.LayoutParams loadingTextLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams cancelButtonLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingTextLayoutParams.setMargins(10, 2, 10, 2);
			loadingTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			loadingText.setId(305428105);
			// Initial label text is "please wait"; loadPayUrl later replaces it with "top-up" or
			// "pay".
			loadingText.setText("请稍候");
			loadingText.setTextAppearance(activity,
					android.R.style.TextAppearance_WindowTitle);
			loadingText.setTextColor(Color.WHITE);
			titleBar.addView(loadingText, loadingTextLayoutParams);
			webView.requestFocus();
			cancelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			loadingTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			cancelButton.setId(305419896);
			cancelButton.setText("取消");
			// The cancel listener gets this controller, so it can reach the window and the pay
			// listener.
			cancelButton
					.setOnClickListener(new PayCancelClickListener(
							this));
			titleBar.addView(cancelButton,
					cancelButtonLayoutParams);
			titleBar.setBackgroundDrawable(gradientDrawable);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.addView(titleBar,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			webSettings = webView.getSettings();
			// JavaScript must stay on, or the pay pages and the error pages' onclick calls into
			// sfpapi cannot run.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// From API 17 on, WebView exposes to JavaScript only methods annotated
			// @JavascriptInterface. This branch picks a separate bridge class for those versions,
			// and both are registered under the same name "sfpapi".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(new APaymentJSAPIBeanMR1(this),
						"sfpapi");
			} else {
				webView.addJavascriptInterface(new APaymentJSAPI(this),
						"sfpapi");
			}
			webView.setPadding(0, 0, 0, 0);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			linearLayout.addView(webView, layoutParams);
			// showLoadingPage finds the WebView and label by id through payWindow, so the layout
			// must be set as content before the call below.
			this.payWindow.setContentView(linearLayout);
			webView.setWebViewClient(new PayWebViewClient(this, webView));
			webView.setOnKeyListener(new PayKeyListener(this));
			// A timeout of 0 still goes through postDelayed, so the timeout task runs on a later
			// turn of the main looper, not inside this call.
			showLoadingPage(0);
			created = true;
		} catch (Throwable e) {
		}
		return created;
	}

	/**
	 * Loads a waiting page from an inline HTML string and schedules LoadingTimeoutTask after
	 * timeoutMillis. It then shows the window; each call schedules another task.
	 */
	public final void showLoadingPage(int timeoutMillis) {
		WebView webView = getWebView();
		String page = new StringBuffer()
				.append("<html>")
				.append("<head>")
				.append("<title>")
				.append("打开支付界面中，请稍候")
				.append("</title>")
				.append("<style type=\"text/css\">")
				.append("div.loading {")
				.append("width:20px;")
				.append("height:20px;")
				.append("display:inline-block;")
				.append("background-image: url('")
				.append("data:image/gif;base64,")
				.append("R0lGODlhFAAUAMIAAOTm5PT29Ozu7Pz+/Ozq7Pz6/PTy9P7+/iH/C05FVFNDQVBFMi4wAwEAAAAh+QQJCQAHACwAAAAAFAAUAAADdXiqE0IAEBHGuirAyCMx2DEYHDEZW2RYi+AZxVWgkbBoUhweOBCIHN3uUPAUcKDhguRzAYTKAsQkUWKmKuvFmdUqnFOvgrphWYuSgCRpJX0GG2gIDbAwCfIFXcgErGR3NgsDXAACAjQcMCE4KRJrUShTJgFyCQAh+QQJCQAUACwAAAAAFAAUAIQEAgSMjozMysxERkTk5uT09vQcHhwMCgzs7uykpqRsamz8/vwEBgRUVlTs6uz8+vwkIiQMDgz08vS8urz+/v4AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAFiyAlikuBOAQDNUkxvmKBEjRgA8YEU4tEEw4HQjE4AA4CxOKFoDkkD2YgQJOMZMDojoIluBY/7ZbycD6w1vHI520SxOoyEOVQw4KztF3kru5HbnR/IkFANEt7cg4FQHpqPk8LM3A7cgRLbA6UI5ZibAQSiCIPmQgvC30ECAgSM1WbWK6GT3GtdEEFlCEAIfkECQkAFwAsAAAAABQAFACEBAIEjI6M3NrcREZE7O7sHB4c/Pr8DA4MnJ6cbGps5Obk9Pb0NDY0pKakBAYEVFZU9PL0JCIk/P78FBIUbG5s7OrsrKqs/v7+AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABYzgJYrSQlSKEz3NMr7igio0YAOFBV8SRCuVCiExONwShheBVoEkR4SAEZAYyYDPnaBga/B+2d1FYCxArhAxLMBAQJaKsNrARFXUu+AvjVf+FHx9InB2giN6MxKGdEALQIF4Pk0SM3IwjAqKPlhzYCObgIojBptCLxJwNAQEEDM0TjtXrkCPeKSIQQtyIQAh+QQJCQAZACwAAAAAFAAUAIQEAgSMjoxERkTc2tzs7uxsamwcHhz8+vwMDgzExsRUUlSkpqTk5uT09vR0dnQEBgRMSkz08vRsbmwkIiT8/vwUEhRUVlSsqqzs6uz+/v4AAAAAAAAAAAAAAAAAAAAAAAAFkGAmilRDYMwzKUszvmKDMjRgA8YFZ1REMxgMoSBA3AqHF4GGiSRHhIARUBjJgM/dwGBb8H7ZXWZgNESuETEs0F0ywuqIUYHCqHcQHC19fxVse31+NnWCIwkBDjMUhgdMDUB8fT5NFDNwMI40jD5YappvI50MEYwjB51CLxRuNAQEETN7mFeyQJF3qEFAQQ1wIQAh+QQJCQAcACwAAAAAFAAUAIQEAgSMjozc2txEQkTs7uxsamwcHhycnpzk5uRUUlT8+vwMDgykpqTk4uRMSkz09vQEBgTc3txERkT08vRsbmwkIiSkoqTs6uxUVlT8/vwUEhSsqqz+/v4AAAAAAAAAAAAFnyAnitlDXAhUJcwzvuJzNUgN3ICxwVw20YjLhVAYLHAFxYtQu0yUI0LgCCiMZI0LlCcw3Bi9GmLL4wiOhgl2UoYFbhYCLdN+TY4J1KUOc+RqbHwjBTeAgoM3MwSHIhI5TAh0gncACQ9BgXxvAAcZM2N8ZzkuE01kLwoRAwBgIqWAkiIKrw0HLxmQNQQEEyhiBLFXM75NmHU+J0FCE8EcIQAh+QQJCQAbACwAAAAAFAAUAIQEAgSMjoxERkTMzszs6uwkIiRsamz09vQUEhSkoqRUUlQMDgzk5uT08vR8enz8/vysqqwEBgRMSkzc2tzs7uw8Pjxsbmz8+vwcHhykpqRUVlT+/v4AAAAAAAAAAAAAAAAFmOAmis9BEUxUKNkxvuKBMjRgAxgEb09DMwQCxSBY3AyXF4VGaCRHlIARYBjJgM/dBGPL8H7Z3WZixDSuDTEsYEssGWF1w6hAEdQ7CY6Wxr8MNnx+fzZ2gyMCODMPh3MACgdAfX5sAAkPM3EwZDhpPlhqW10jnwwNjKRSNlUjD280FBQNBBVHLjBXMzQOOF5qF7N2BAMJtyMhACH5BAkJABoALAAAAAAUABQAhAQCBIyOjERGRNza3Ozu7GxqbBweHMTGxPz6/AwODKSipFRSVOTm5PT29Hx+fKyqrAQGBExKTPTy9GxubCQiJPz+/BQSFKSmpFRWVOzq7P7+/gAAAAAAAAAAAAAAAAAAAAWboCaKVUNkDEQtVzO+YoMyNGADxgNrlUQzmQyhIEjcCogXgZaRJEeEgBFQGMmAz93AYLvwftmdZmA0SK4SMSxgUywZYbXEuEBl1LsIjpbGvwo2fH5/NnaDIwI4MxWHcwALDUB9fmwAChUzcTBkOGk+WGpbXSOfDBKMpFI2VSMVbwwHEQVEU1QuMFcONzcGXmoIDQ4GEBAGCwq3IyEAIfkECQkAGgAsAAAAABQAFACEBAIEjI6MREZE3Nrc7O7sHB4cbGpspKak/Pr8DA4MVFJU5Obk9Pb0LC4svLq8BAYEpKKkTEpM9PL0JCIkbG5srKqs/P78FBIUVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAABZ6gJooWQ2TLMykHM74igy40YANFBWuWRC+ZDMEgSNwMiBeBlpEkR4SAEWAYyYDP3aBgO/B+2Z1mYCxIrhIxLGCDLBdhtcSoQGXUuwiOlsa/DDZ8fn82doMjAjgzFodzAAoMQH1+bAAQFjNxMGQ4aT4VDQNqW10jDjYJAZMaElI2VSMIgKgCBkRTVC4wB1w3vgVeagwQCgUPDwUKELojIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSEgoRERkTc2tzs7uxsamwcHhykoqRUUlT8+vwMDgxMTkzk5uT09vSsqqwEBgSMjoxMSkz08vRsbmwkIiSkpqRUVlT8/vwUEhTs6uz+/v4AAAAAAAAAAAAAAAAAAAAFoaAmildDZMxDIVUzvmKDMjRgA4YDa5dEM5kMoSBQ3AqJF4GWkSRHBIgRUBjJgM/dwGCr8H7ZnWZgNEiuEjEMYjssGWG1xLhAZdS7CI6Wxr8KNnx+fzYBC1WDIgI4CAAKfX5zAAgHNhCJbAAHDVwKA35kOGkVNhSfYltdI4COEJAaElI2iCIJrI4CBURTVC4wFVw3wgZeag0HCAYPDwaUviMhACH5BAkJABkALAAAAAAUABQAhAQCBIyOjERGRNza3Ozu7BweHGxqbPz6/AwODKSipFRSVOTm5PT29CQmJKyqrAQGBExKTPTy9CQiJGxubPz+/BQSFKSmpFRWVOzq7P7+/gAAAAAAAAAAAAAAAAAAAAAAAAWiYCaKFENgyyMpFjO+IoMuNGADhQNnVEQvGAzBIEDcDIcXgYaJJEeEgBFgGMmAz92gYLNkDr/sLjMwFiKJRgAzhgVsCQUAEWm/IkYFV2CHCXAPVH0vBjeCgyKFOAB8iBl/BXJ0iHgACgk2AYhvAAkMXAgDfWU4dRY2EqJjW10jiggBdSMRUjZVIweKcwIGRFNULjAWXIY3BV5tDHEFDw+RnjAhACH5BAkJABQALAAAAAAUABQAhAQCBIyOjERGRNza3BweHGxqbAwODKSipFRSVPTy9KyqrPz6/AQGBExKTCQiJGxubBQSFKSmpFRWVPT29P7+/gAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAWXICWKU4Q4DOMg0TS+okIAdE0TCkwtRW0IhYLAUCssXg+aIZB4JQJEQGGkuA10osEMEKFMZoYrNkskJA60wPgVoB0QAENzLUoQETMB/SUAEBhSeyM9RYIihHmGFH0EcHKCdgAIaABqe20AB19xYmMDZU0RNA6dMFo0XYdKTE5QNFMjPD5AQlFSLjARWzY3qVgTb38MjZowIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTU0tTs6uxsamwcHhz09vRUUlQMDgykoqTk5uT08vT8/vxcWlysqqwEBgRMSkzc2tzs7uxsbmwkIiT8+vxUVlQUEhSkpqT+/v4AAAAAAAAAAAAAAAAAAAAFoaAmikeGVNBCTEczvuJjADSw3LcEa1ZRJ4ICgaAaJAqWF4WWCExeFsaFVhg9aAbdTjOo0DKawyyh3WokCYCBoaAFzK8ATYEAJBjw0SSNmAnyLxFqEABVgCI+NYaHiX6HIgJqdXeHDHxtAG+AcgAKYnZlWwMYangZNBWhL11fI4lNeCMMAWmFUIl2QQUCtYUHOxkzNcMGYGYHdAYQEAYInjAhACH5BAkJABoALAAAAAAUABQAhAQCBIyOjERGRNza3Ozu7BweHGxqbJyenPz6/AwODFRSVKSmpOTm5PT29DQyNAQGBExKTPTy9CQiJGxubKSipPz+/BQSFFRWVKyqrOzq7P7+/gAAAAAAAAAAAAAAAAAAAAWeoCaKzaJID5MRTTW+IlYANMDcdwNriFEnAkMmo7pFXKMJLREgvBCRojNGKwx2IgRO15glrtgsDkGhBcIvwsFBUQASEfQokgAoZgL5CwIoPAAGeiM+NYGCGoR4hxoCfW5wgnR2ZQBnegE0B11vYGEDdQU6CzQSnTADMwALg0sBcXMBdYBPhG9BBgKygDowC6k1NQWrYQ1tfg8FChS8IyEAIfkECQkAGgAsAAAAABQAFACEBAIEjI6MREZE3NrcZGZk7O7sHB4c/Pr8DA4MpKKkVFJUfH585ObkbG5s9Pb0rKqsBAYETEpMbGps9PL0JCIk/P78FBIUpKakVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAABaWgJorOpVAQkxVONb7iYwA0wNy3A2uHVCMCQiGjuk1cowYNESi8DhMiwxmjGQY70aE40ThmCGxWe8scErTA+DXJKQCI7pqsmgnmrwwRApDgRwU3NH5/GoEMdoUaBBELb3F/EwgACmgAangBNAlfcGJjA5MGXRc0FJ8wAzMAFyM+cAFyIhMBkwAETwQ/AhISAra3BzsXqzU1Bq1jDgkKBhAQBpU6LyEAIfkECQkAGQAsAAAAABQAFACEBAIEjI6MREZE3Nrc7O7sHB4cbGps/Pr8DA4MpKKkVFJU5Obk9Pb0JCYkrKqsBAYETEpM9PL0JCIkbG5s/P78FBIUpKakVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAAAAAABaFgJoqMpUjPghEMNb6iUwA0sNw3A2eHUSMCAwajukVcowkNESC8DpGiM0YrDHaiA07HmCGu2OwNc0jQAuFXdMFQABCR9Eirmgnkr+HiATDgRwQ3NH5/GYELdoWGRG5wfxRjZgBoeGsRXW9gYQxjBxkWNBKaMAMNAQtxIj5vAakiEQEINA5Pq29BBgKyg54wFjM1wQUWaQwJCgUPDwUKCTovIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTc2txkZmTs7uwcHhxUUlT8+vwMDgykoqTk5uRsbmz09vRcWlysqqwEBgRMSkxsamz08vQkIiRUVlT8/vwUEhSkpqTs6uz+/v4AAAAAAAAAAAAAAAAAAAAFn6Amig12UNCSFY01vuJjADSw3HcDa4hUJwJCIaO6TVwjBi0RKLwQE+LCGaMZBjsRojjRNGYJbFZ7yyAUtMD4NckdAInumqyaCeavDBECkOBHBTc0fn8agQt2hYZEb3F/FmVoAGp4bQsTX3BiYw1EZhoYNBSbMJ1GIz5wAXIiFpaXTwQ/AhISAhg4Ewg7GDM1NA4qrDsNCgcGEBAGBC0wIQAh+QQJCQAZACwAAAAAFAAUAIQEAgSMjozc2txERkTs7uwcHhxsamykpqT8+vwMDgxUUlTk5uT09vS0trQEBgSkoqRMSkz08vQkIiRsbmysqqz8/vwUEhRUVlTs6uz+/v4AAAAAAAAAAAAAAAAAAAAAAAAFnGAmisyhSM6CEUw1viJVADSw3DcDZ4hRJwMDBqO6RVyjCS0RILwQkaIzRisIdiIETseYJa7Y7A2DeNAC4Vd0wVAAEpH0SKuaDeSv4cIBMOBHBDc0fn8ZgQt2hYZEbnB/FWNmAGh4axFdb2BhDERkGQc0EpownEYjPm8BcSMVawurWagABQQEEUQ4EQg7BzMKRTgYsDsMDw24K0cwIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTU0tTs6uwcHhxsamz09vQMDgykoqRUUlTk5uT08vQsKiz8/vysqqwEBgRMSkzc2tzs7uwkIiRsbmz8+vwUEhSkpqRUVlT+/v4AAAAAAAAAAAAAAAAAAAAFm6AmigemUNBCTIczvuJTADSw3PcBa5ZRIwIDgaC6MVyjCg0RmLwsjKIzRitIdiILTneYIa7Y7I1gSdAC4Vd0cVAAEIz0SKuaCeSv4QICMOBHEzc0fn8agQt2hYZEbnB/DmNmAGh4awxdb2BhB0RkGhgADQM6WBZEC3EiARJGSFkHOKkiDoc3ExMMp0YWO5xFOJ2yOw65nUMMvC8hACH5BAkJABoALAAAAAAUABQAhAQCBISGhERGRMTGxOTm5GxqbPT29BweHAwODKSmpFRSVOzu7HRydPz+/AQGBIyOjExKTNza3Ozq7GxubPz6/CQiJBQSFKyqrFRWVPTy9P7+/gAAAAAAAAAAAAAAAAAAAAWToCaKRqJUDiEtRjO+4nUANEDctwFrVFEjgoJEorplXKMJDfFYvCiZojNGO0R2IgpOZ5ghrtjsTUJJ0B7hV5RgUAAQmfRIq5oJ5K8hgVbAjxY3DgB9fhqABAwBA4UaeodIcnQSBipxeFESR0QEFJE4LmtkYXScI2sER0+hU1mHNwsLGZtGnTAGRLNFmWlQekOTtSMhACH5BAkJABYALAAAAAAUABQAhAQCBIyOjNza3ERGROzu7BweHPz6/AwODKSmpGxqbOTm5PT29KyurAQGBFRWVPTy9CQiJPz+/BQSFKyqrGxubOzq7P7+/gAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAWMoCWKC+JAjVIRSzS+4lQANKDc9wJbRlIfg0Sloro9XCMK7RAgvAyPojNGKwh2IgNOt5gdrtjsrQJlDALhV1SxIKgM6VGEOFTFX3TjfeTGPfYifXSAFnVECkhxWioLKn93URVHh3Bpi4gWa2Rhl5WZfok8mlMiEX03BAQPh0aeIwt5OHSPWFCGQwuuFiEAOw==")
				.append("');").append("}").append("</style>")
				.append("</head>").append("<body>")
				.append("<table style=\"width:100%; height:100%; text-align:center;\">")
				.append("<tr><td align=\"center\">")
				.append("<table>")
				.append("<tr><td><div class=\"loading\"></div></td>")
				.append("<td><span>").append("打开支付界面中，请稍候……").append("</span></td>")
				.append("</tr></table>").append("</td></tr>").append("</table>")
				.append("</body>").append("</html>").toString();
		setLoadingText("请稍候");
		// A null base URL and null history URL load the string as UTF-8 HTML with no origin.
		webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
		sharedHandler.postDelayed(new LoadingTimeoutTask(this), timeoutMillis);
		this.payWindow.show();
	}

	/**
	 * Returns null when the window was never created; otherwise it looks up the WebView by the id
	 * set in initWindow.
	 */
	public final WebView getWebView() {
		WebView webView;
		if (this.payWindow == null)
			webView = null;
		else
			webView = (WebView) this.payWindow.findViewById(305419913);
		return webView;
	}

	/**
	 * Does nothing when payWindow is null, so it is safe to call after initWindow failed.
	 */
	public final void setLoadingText(CharSequence text) {
		if (this.payWindow != null)
			((TextView) this.payWindow.findViewById(305428105))
					.setText(text);
	}

	// Builds the encrypted pay request and opens the web pay page with it.
	static void loadPayUrl(PayWebController controller, WebView webView) {
		// The time recorded here goes out as field 3. verifyPayKey later requires the server key
		// to carry this same value, so a newer call makes keys for older requests fail.
		controller.startTime = System.currentTimeMillis();
		// payMode 1 shows "top-up" and any other value shows "pay"; the constructor sets 0.
		controller.setLoadingText(controller.payMode == 1 ? "充值" : "支付");
		long time = controller.startTime;
		ByteWriter writer = new ByteWriter();
		// The record starts with a fixed int, then a short at offset 4 that holds the field count.
		writer.writeInt(303692378);
		// placeholder for the field count, patched below
		writer.writeShort(0);
		// Each putField call adds one tagged field. Tags run 1 to 15, then 17 to 22; tag 16 is not
		// used.
		RequestFieldWriter.putField(writer, 1, String.valueOf(IUtils.getMiddleAppid()));
		RequestFieldWriter.putField(writer, 2, String.valueOf(IUtils.getMiddleChannelId()));
		RequestFieldWriter.putField(writer, 3, time);
		RequestFieldWriter.putField(writer, 4, DeviceInfo.getDeviceUuid());
		RequestFieldWriter.putField(writer, 5, DeviceInfo.getDeviceId());
		RequestFieldWriter.putField(writer, 6, DeviceInfo.getSubscriberId());
		RequestFieldWriter.putField(writer, 7, DeviceInfo.getPackageName());
		RequestFieldWriter.putField(writer, 8, DeviceInfo.getModel());
		RequestFieldWriter.putField(writer, 9, DeviceInfo.getMacAddress());
		RequestFieldWriter.putField(writer, 10, DeviceInfo.getManufacturer());
		RequestFieldWriter.putField(writer, 11, DeviceInfo.getSdkVersion());
		RequestFieldWriter.putField(writer, 12, DeviceInfo.getScreenSize());
		RequestFieldWriter.putField(writer, 13, AppInfo.getDesc());
		RequestFieldWriter.putField(writer, 14, "" + AppInfo.getCharge());
		RequestFieldWriter.putField(writer, 15, AppInfo.getUserId());
		RequestFieldWriter.putField(writer, 17, AppInfo.getAppUser());
		RequestFieldWriter.putField(writer, 18, AppInfo.getCallbackInfo());
		int yjPayType = IUtils.yjPayType;
		// Field 19 is written by hand as its tag, a length of 2, and the pay type as a short.
		writer.writeShort(19);
		writer.writeShort(2);
		writer.writeShort(yjPayType);
		RequestFieldWriter.putIntField(writer, 20, 1);
		RequestFieldWriter.putIntField(writer, 21, 0);
		RequestFieldWriter.putField(writer, 22, AppInfo.getCallbackUrl());
		// Base count of fields written so far: tags 1–15 give 15, and tags 17–22 give 6, so 21 in
		// total.
		int fieldCount = 21;
		// Two SIM slots are checked. Slot 1's tags are shifted by 26, so slot 0 uses tags 23–25
		// and slot 1 uses tags 49–51.
		for (int slot = 0; slot < 2; slot++) {
			int tagOffset;
			if (slot > 0) {
				tagOffset = 26;
			} else {
				tagOffset = 0;
			}
			// per-SIM fields, only for slots in state 5
			if (SimInfo.getState(slot) == 5) {
				RequestFieldWriter.putField(writer, tagOffset + 0x17, SimInfo.getSubscriberId(slot));
				fieldCount++;
				RequestFieldWriter.putField(writer, tagOffset + 0x18, SimInfo.getSimSerial(slot));
				SimInfo.refresh();
				RequestFieldWriter.putField(writer, tagOffset + 0x19, SimOperatorInfo.getOperator(slot));
				// The 1 added earlier plus these 2 make 3 per qualifying slot. If both slots are
				// in state 5, the count is 21 + 3 + 3 = 27.
				fieldCount = fieldCount + 1 + 1;
			}
		}
		// Overwrites the placeholder short after the leading int, so the count matches the fields
		// actually written.
		writer.setShortAt(fieldCount, 4);
		// The encryption parameter 7 is the same one verifyPayKey passes to decrypt. The
		// controller's own Random also goes to the cipher.
		String query = Base64Helper.encode(ByteCipher.encrypt(writer.toByteArray(), 7, controller.random));
		if (webPayUrl == null) {
			webPayUrl = new String(IUtils.WEB_PAY_URL);
		}
		Logger.log("weburl = " + webPayUrl + "/pay/1/q/" + query + "/");
		// The final URL has the form base + "/pay/1/q/" + encoded record + "/".
		webView.loadUrl(new StringBuilder(String.valueOf(webPayUrl)).append("/pay/1/q/").append(query).append("/").toString());
	}

	/**
	 * Queues the code on this controller's PayMessageHandler, which handles it on the looper it
	 * was built on. The constructor sends 6 when the window could not be built.
	 */
	public final void postMessage(int what) {
		Message message = new Message();
		message.what = what;
		this.messageHandler.sendMessage(message);
	}

	/**
	 * Maps an error code to a static HTML page. Code 1 is a network error and also offers a
	 * network-settings button; code 2 is a failed signature check; any other code gives a generic
	 * unknown-error page.
	 */
	public static String buildErrorPage(int error) {
		String title;
		String text;
		boolean offerSettings;
		switch (error) {
		case 1:
			title = "联网出现错误，请检查您是否打开了网络";
			text = "联网出现错误，请检查您的网络比如WIFI是否正常，点击重试以重试";
			offerSettings = true;
			break;
		case 2:
			title = "签名验证失败";
			text = "签名验证失败，点击重试以重试";
			offerSettings = false;
			break;
		default:
			title = "未知错误";
			text = "出现未知错误，点击重试以重试";
			offerSettings = false;
		}

		StringBuffer page = new StringBuffer();
		page.append("<html>");
		page.append("<head>");
		// Title and body text come only from the fixed strings above, never from the caller.
		page.append("<title>" + title + "</title>");
		page.append("<style>");
		page.append("body { margin: 0px;outline: medium none;}");
		page.append(".ui-info,.ui-fee {margin: 1em}");
		page
				.append(".ui-seperator { background-color: #000000; color: #F0F0F0;");
		page
				.append("font-size: 11px; padding-top: 3px; padding-bottom: 3px; }");
		page
				.append(".ui-seperator-inner { margin-left: 8px; padding-top: 3px; }");
		page
				.append(".ui-paymethod-btn { background-color: #4040FF;");
		page
				.append("border-left-width: 0; border-right-width: 0;");
		page
				.append("position: relative; font-family: Helvetica,Arial,sans-serif;");
		page
				.append("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%, #FFFFFF), color-stop(100%, #C0C0C0));");
		page
				.append("background: -webkit-linear-gradient(FFFFFF, C0C0C0);");
		page
				.append("background: linear-gradient(#FFFFFF, #C0C0C0) repeat scroll 0 0 #111111;");
		page
				.append("color: #000000; padding-top: 1em; padding-bottom: 1em; padding-left: 8px;}");
		page
				.append(".ui-paymethod-type { text-align:center; font-weight: bold; margin-bottom: 6px; }");
		page.append("</style>");
		page.append("</head>");
		page.append("<body>");
		page.append("<div class=\"ui-info\">");
		page.append(text);
		page.append("</div>");
		page.append("<div class=\"ui-seperator\">");
		page.append("<span class=\"ui-seperator-inner\">您可以</span>");
		page.append("</div>");
		page
				.append("<div class=\"ui-paymethod-btn\" onclick=\"sfpapi.retry()\">");
		page
				.append("<div><div class=\"ui-paymethod-type\">点击此处进行重试</div></div>");
		page.append("</div>");
		// Only case 1 sets offerSettings, so only the network error page gets the second button,
		// which calls sfpapi.settings().
		if (offerSettings) {
			page
					.append("<div class=\"ui-paymethod-btn\" onclick=\"sfpapi.settings()\">");
			page
					.append("<div><div class=\"ui-paymethod-type\">点击此处修改网络设置</div></div>");
			page.append("</div>");
		}
		page.append("</body>").append("</html>");
		return page.toString();
	}

	// Checks the server's signed key against the start time of the current request.
	public final boolean verifyPayKey(String sessionKey) {
		// Stays false on any parse failure, format mismatch or exception. Nothing is thrown to the
		// caller.
		boolean verified = false;
		try {
			VerifyResult result = new VerifyResult();
			byte[] encrypted = Base64Helper.decode(sessionKey);
			byte[] decrypted = ByteCipher.decrypt(encrypted, 7);
			BufferReader reader = new BufferReader(decrypted);
			boolean parsed = false;
			// Expected layout after decrypting: s16 header length, header bytes, s16 body length,
			// int magic, s16 field count, then fields.
			int headerLength = reader.readS16();
			// The header length must be non-negative and smaller than the bytes left, so a later
			// length still fits.
			if ((headerLength >= 0) && (headerLength < reader.remaining())) {
				byte[] header = new byte[headerLength];
				reader.readBytes(header, 0, headerLength);
				int bodyLength = reader.readS16();
				// Accepts only an empty header, a positive body length exactly equal to the bytes
				// left, and the fixed magic int. For example, 0, then 30, then 30 more bytes
				// passes the length checks.
				if ((bodyLength > 0) && (bodyLength == reader.remaining()) && (headerLength == 0)
						&& (reader.readInt() == -89828151)) {
					int fieldCount = reader.readS16();
					int field = 0;
					while (field < fieldCount) {
						// Stops early once the reader reports an error, so a truncated body cannot
						// loop through garbage.
						if (reader.error)
							break;
						boolean known = true;
						// Known tags 1–4 skip a 2-byte field and then read a 4-byte value. Only
						// tag 2 (result code) and tag 4 (timestamp) are kept; tags 1 and 3 are
						// read and dropped.
						switch (reader.readS16()) {
						case 1:
							reader.skip(2);
							reader.readU32Long();
							break;
						case 2:
							reader.skip(2);
							result.code = reader
									.readInt();
							break;
						case 3:
							reader.skip(2);
							reader.readU32Long();
							break;
						case 4:
							reader.skip(2);
							result.timestamp = reader
									.readU32Long();
							break;
						default:
							known = false;
						}
						// For an unknown tag, the loop reads an s16 length and skips that many
						// bytes, so new server fields do not break parsing.
						if (!known) {
							int length = reader.readS16();
							reader.skip(length);
						}
						field++;
					}
					parsed = true;
					// If the reader flagged an error and nothing remains, the parse is treated as
					// failed even though the loop ended.
					if (reader.error) {
						int remaining = reader.remaining();
						if (remaining <= 0)
							parsed = false;
					}
				}
			}
			// Success needs a clean parse, code 0, and a timestamp equal to startTime from the
			// latest loadPayUrl.
			if ((parsed) && (result.code == 0)
					&& (result.timestamp == startTime))
				verified = true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.log("ERROR:verifyWebPayKey " + e.toString());
		}
		return verified;
	}

	/**
	 * 1 selects the "top-up" label in loadPayUrl; the constructor sets 0.
	 */
	int payMode;
	/**
	 * Written by loadPayUrl and read by verifyPayKey; 0 until the first request is built.
	 */
	long startTime;
	Button cancelButton;
	YijiePayListener payListener;
	/**
	 * Per-controller Random passed to ByteCipher.encrypt for each request.
	 */
	Random random = new Random();

	/**
	 * Per-instance handler that receives postMessage codes.
	 */
	private Handler messageHandler = new PayMessageHandler(this);

}
