/*
 * Decodes the reset-password reply for ResetPasswordDialog. Code 0 closes the dialog, saves the
 * new password in UserInfo and posts message 1; code 2 shows a wrong-code error under the password
 * field. Any other outcome, including decode errors, ends in sendResult(3) for a network error or
 * sendResult(2) otherwise.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;
import android.view.View;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

/**
 * 
 * VerifyCodeCallback 功能描述:验证回调函数
 *
 */
final class VerifyCodeCallback implements ResponseCallback {
	private ResetPasswordDialog dialog;
	VerifyCodeCallback (ResetPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(boolean success, Response response, String responseType) {
		if (success) {
			ResponseDecoder decoder = new ResponseDecoder();
			VerifyCodeParser parser = new VerifyCodeParser();
			// The cast below expects the RESET_PASSWORD_RESULT value to come from this
			// VerifyCodeParser.
			decoder.registerParser(ProtocolKeys.RESET_PASSWORD_RESULT, parser);
			try {
				ParsedMessage msg = decoder.decode(response.getBytes());
				if (msg != null) {
					VerifyCodeResult result = (VerifyCodeResult) msg
							.getValue(ProtocolKeys.RESET_PASSWORD_RESULT);
					if (result != null) {
						if (result.code == 0) { // 验证成功
							dialog.dismiss();
							//保存新密码
							UserInfo.setPassword(dialog.newPasswordInput.getText().toString());
							// The password is saved before message 1 is posted, so the handler
							// finds it already stored.
							Message message = new Message();
							message.what = 1;
							dialog.handler.sendMessage(message);
							return;
						} else if (result.code == 2) { // 验证码错误
							dialog.invalidNewPasswordText.setText(UserCenter.getStringByName(dialog.context, "sf_verify_code_error"));
							dialog.invalidNewPasswordText.setVisibility(View.VISIBLE);
							return;
						}
					}
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			}

		}
		if (responseType != null && responseType.equals("networkerror")) {
			dialog.sendResult(3);
		}else {
			dialog.sendResult(2);
		}
			
	}

}
