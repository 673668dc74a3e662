/*
 * Shows the page for getting a password back by other means, reached from the link in
 * FindPasswordDialog. Touching outside and the default cancel are turned off. The back arrow and
 * the back key reopen LoginDialog with the same username, and the OK button just closes this page.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * 
 * FindPasswordByOthersDialog 功能描述:通过其他方式找回密码的提示界面
 *
 */
public final class FindPasswordByOthersDialog extends Dialog implements
		View.OnClickListener {

	private String username = "";
	private Context context;

	public FindPasswordByOthersDialog(Context context, Object username) {
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		// A non-String argument throws ClassCastException here; null is kept as null.
		this.username = (String) username;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 初始化弹出框
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layoutId = UserCenter.getLayoutId(getContext(), "belsanex_find_password_by_others");
		View view = inflater.inflate(layoutId, null);
		// Views are looked up on the inflated view because setContentView has not run yet, so
		// findViewById on the dialog would not find them.
		ImageView backBtn = (ImageView) view.findViewById(resourceId("btn_back"));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		ImageView titleImage = (ImageView) view.findViewById(resourceId("title"));
		int findPasswordId = UserCenter.getDrawableId(context, "find_password");
		titleImage.setImageResource(findPasswordId);
		View verifyButton = view.findViewById(resourceId("btn_ok"));
		verifyButton.setOnClickListener(this);
		setContentView(view);
	}
	
	/**
	 * 获取View的id值
	 * @param idName
	 * @return
	 */
	private int resourceId (String idName) {
		return UserCenter.getViewId(getContext(), idName);
	}
		
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == resourceId("btn_back")) {
			dismiss();
			//跳转到登录界面
			new LoginDialog(getContext(),username).show();
		}else if (id == resourceId("btn_ok")) {
			dismiss();
		}
	}
	
	/**
	 * 返回按钮监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only the first back event acts, so holding the key does not open several login dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			//跳转到登录界面
			new LoginDialog(getContext(), username).show();
		}else {
			// Other keys keep the default Dialog handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
