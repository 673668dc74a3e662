/*
 * Holds every setting of one confirm-and-cancel prompt in public fields: context, title, body,
 * both button texts and listeners, and a cancelable flag that starts true.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * @ClassName: AlertParams
 * 
 * @Description: 存取对话框的各种参数
 * 
 */
public final class AlertParams {

	public Context context;

	public CharSequence title;

	public CharSequence content;

	public CharSequence okText;

	public CharSequence cancelText;
	
	public DialogInterface.OnClickListener okListener;
	
	public DialogInterface.OnClickListener cancelListener;

	public boolean cancelable = true;
	
	
	public AlertParams(Context context) {
		this.context = context;
	}

}
