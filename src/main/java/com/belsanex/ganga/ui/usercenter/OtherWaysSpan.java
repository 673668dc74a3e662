/*
 * Clickable "other ways" text in FindPasswordDialog that closes that dialog and opens
 * FindPasswordByOthersDialog with its original username, not the typed text.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 
 * OtherWaysSpan.java 功能描述:设置"其他方式"点击事件
 * 
 */
final class OtherWaysSpan extends ClickableSpan{
	private FindPasswordDialog dialog;
	OtherWaysSpan (FindPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
    @Override  
    public void updateDrawState(TextPaint ds) {  
        // Keeps ClickableSpan's default link color and underline.
        super.updateDrawState(ds);  //设置超链接文字颜色
    }  
     
    @Override
    public void onClick(View widget) { 
		this.dialog.dismiss();
		//跳转到其他方式找回界面
		new FindPasswordByOthersDialog(this.dialog.getContext(), this.dialog.username).show();
    }  
}
