/*
 * Decodes the server reply to a find-password send-code request and steers FindPasswordDialog:
 * success goes through the dialog's handler, while bad-account results write straight into its
 * error view. Every path that has no handled result ends in one handler message, 3 for a network
 * error and 2 otherwise.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;
import android.view.View;

import org.apache.http.ProtocolException;

/**
 * 
 * @ClassName: FindPasswordCallback
 * 
 * @Description: 找回密码回调函数
 * 
 */
final class FindPasswordCallback implements ResponseCallback {
	/**
	 * Handles the find-password reply: first 0 stores bindId and moves on, 2 and 3 show inline
	 * errors.
	 */
	private FindPasswordDialog dialog;
	FindPasswordCallback (FindPasswordDialog dialog) {
		
		this.dialog = dialog;
	}

	@Override
	public void onResult(boolean success, Response response, String responseType) {
		if (success) {
			ResponseDecoder decoder = new ResponseDecoder();
			PairResponseParser parser = new PairResponseParser();
			// The cast below expects the SEND_CODE_RESULT value to come from this
			// PairResponseParser.
			decoder.registerParser(ProtocolKeys.SEND_CODE_RESULT, parser);
			try {
				ParsedMessage msg = decoder
						.decode(response.getBytes());
				if (msg != null) {
					PairResponse result = (PairResponse) msg
							.getValue(ProtocolKeys.SEND_CODE_RESULT);
					if (result != null) {
						if (result.first == 0) {
							this.dialog.bindId = result.second;
							Message message = new Message();
							message.what = 1; // 跳转到下一步
							this.dialog.handler.sendMessage(message);
							return;
						}else if (result.first == 2) {
							this.dialog.invalidUsernameView.setText(UserCenter.getStringByName(
									this.dialog.context, "sf_unbind_email_error"));
							this.dialog.invalidUsernameView.setVisibility(View.VISIBLE);
							return;
						}else if (result.first == 3) {// 邮箱号无效
							this.dialog.invalidUsernameView.setText(
									UserCenter.getStringByName(this.dialog.context, "sf_invalid_email"));
							this.dialog.invalidUsernameView.setVisibility(View.VISIBLE);
							return;
						}
					}
				}
			} catch (ProtocolException e) {
				// A decode failure is only logged, and is then reported through message 2 or 3
				// below.
				e.printStackTrace();
			}

		}
		// Reached on failure, on a null message or result, or on a first value other than 0, 2 and
		// 3; for example, a first value of 1 sends message 2.
		if (responseType != null && responseType.equals("networkerror")) {
			Message message = new Message();
			message.what = 3; // 通信错误
			this.dialog.handler.sendMessage(message);
		}else {
			Message message = new Message();
			message.what = 2; // 邮箱验证失败
			this.dialog.handler.sendMessage(message);
		}
			
	}
}
