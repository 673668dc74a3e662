/*
 * Runs FindPasswordDialog's results on the handler's thread: message 1 opens the reset step, 2
 * shows the email-verification failure toast and 3 the network-error toast; any other value is
 * ignored.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 
 * FindPasswordHandler 功能描述:处理找回密码的结果消息
 *
 */
final class FindPasswordHandler extends Handler {
	private FindPasswordDialog dialog;
	FindPasswordHandler (FindPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: 
			this.dialog.openNextStep();
			break;
		case 2:
			// 邮箱验证失败
			Toast.makeText(
					this.dialog.context,
					UserCenter.getStringByName(this.dialog.context,
							"sf_email_verify_error"), Toast.LENGTH_LONG)
					.show();
			break;
		case 3:
			// 通信错误
			Toast.makeText(
					this.dialog.context,
					UserCenter.getStringByName(this.dialog.context,
							"sf_network_error"), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
}
