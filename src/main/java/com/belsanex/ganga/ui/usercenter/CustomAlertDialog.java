/*
 * Shows a prompt with a title, body and OK and cancel buttons. Callers set texts and listeners
 * through the static setters before the first show, because onCreate reads those fields once to
 * fill the inflated layout. Each button dismisses the dialog and then calls its listener, if one
 * is set, with the matching button constant.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 
 * @ClassName: CustomAlertDialog
 * 
 * @Description: 包含确认取消的提示框
 * 
 */
public final class CustomAlertDialog extends Dialog implements
		View.OnClickListener {

	private CharSequence title;

	private CharSequence content;

	/**
	 * Dialog's own setTitle(CharSequence) is a different method that sets the window title and
	 * leaves this field alone.
	 */
	public static void setTitle(CustomAlertDialog dialog, CharSequence title) {
		dialog.title = title;
	}

	public static void setContent(CustomAlertDialog dialog, CharSequence content) {
		dialog.content = content;
	}

	public static void setOkText(CustomAlertDialog dialog, CharSequence okText) {
		dialog.okText = okText;
	}

	public static void setOkListener(CustomAlertDialog dialog, DialogInterface.OnClickListener okListener) {
		dialog.okListener = okListener;
	}

	public static void setCancelListener(CustomAlertDialog dialog, DialogInterface.OnClickListener cancelListener) {
		dialog.cancelListener = cancelListener;
	}

	private CharSequence okText;

	private CharSequence cancelText;

	public static void setCancelText(CustomAlertDialog dialog, CharSequence cancelText) {
		dialog.cancelText = cancelText;
	}

	private DialogInterface.OnClickListener okListener;

	private DialogInterface.OnClickListener cancelListener;

	public CustomAlertDialog(Context context) {
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		// Window features must be requested before content is set, so this runs in the
		// constructor, ahead of onCreate's setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(),
				UserCenter.getLayoutId(getContext(), "belsanex_dialog_alert"),
				null);
		setContentView(view);
		// Each null text keeps whatever the layout shows; the title view is only made visible when
		// a title was given.
		if (this.title != null) {
			((TextView) findViewById(resourceId("alert_title")))
					.setText(this.title);
			((TextView) findViewById(resourceId("alert_title")))
					.setVisibility(View.VISIBLE);
		}
		if (this.content != null) {
			((TextView) findViewById(resourceId("alert_content")))
					.setText(this.content);
		}
		if (this.okText != null) {
			((TextView) findViewById(resourceId("alert_ok")))
					.setText(this.okText);
		}
		if (this.cancelText != null) {
			((TextView) findViewById(resourceId("alert_cancel")))
					.setText(this.cancelText);
		}
		// Both buttons share this dialog as listener; onClick tells them apart by view id.
		findViewById(resourceId("alert_cancel")).setOnClickListener(this);
		findViewById(resourceId("alert_ok")).setOnClickListener(this);
	}

	/**
	 * 获取View的id值
	 * 
	 * @param idName
	 * @return
	 */
	private int resourceId(String idName) {
		return UserCenter.getViewId(getContext(), idName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == resourceId("alert_cancel")) {
			// Dismissal happens first, so the listener runs with this dialog already closed.
			dismiss();
			if (this.cancelListener != null) {
				this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		} else if (id == resourceId("alert_ok")) {
			dismiss();
			if (this.okListener != null) {
				this.okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		}

	}

}
