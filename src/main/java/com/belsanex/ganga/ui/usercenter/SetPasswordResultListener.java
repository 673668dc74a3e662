/*
 * Turns the password-change outcome into handler message 1 or 2 for SetPasswordDialog; the result
 * object is not read, and posting lets the handler's thread update the UI.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

/**
 * 
 * SetPasswordResultListener 功能描述:修改密码结果应答
 *
 */
final class SetPasswordResultListener implements RequestCallback {
	private SetPasswordDialog dialog;
	SetPasswordResultListener (SetPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
	@Override
	public void RequestResult (boolean isSuccess, Object result) {
		if (isSuccess) {
			Message message = new Message();
			message.what = 1; // 更新本地信息,显示修改成功提示
			this.dialog.handler.sendMessage(message);
		}else {
			Message message = new Message();
			message.what = 2; // 修改失败
			this.dialog.handler.sendMessage(message);
		}
		
	}
}
