/*
 * Applies SetPasswordDialog's password-change result on the handler's thread: 1 saves the typed
 * password into UserInfo and shows a success toast, 2 shows the failure toast, and any other value
 * is ignored.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.info.UserInfo;

/**
 * 
 * SetPasswordHandler 功能描述:处理修改密码的结果消息
 *
 */
final class SetPasswordHandler extends Handler {
	private SetPasswordDialog dialog;
	SetPasswordHandler (SetPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//保存新密码
			UserInfo.setPassword(this.dialog.passwordInput.getText().toString());
			Toast.makeText(
					this.dialog.context,
					UserCenter.getStringByName(this.dialog.context,
							"sf_change_psw_success"), Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			this.dialog.showChangeFailed();
			break;
		default:
			break;
		}
	}
	
}
