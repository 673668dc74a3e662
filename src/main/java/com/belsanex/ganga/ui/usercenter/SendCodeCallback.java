/*
 * Decodes the reply to a verification-code request from ResetPasswordDialog. A first value of 0
 * stores the second value in timeoutSeconds and starts the countdown. Everything else, including
 * decode errors, ends in sendResult(3) for a network error or sendResult(2) otherwise.
 */
package com.belsanex.ganga.ui.usercenter;

import org.apache.http.ProtocolException;

/**
 * 
 * SendCodeCallback 功能描述:发送验证码回调函数
 *
 */
final class SendCodeCallback implements ResponseCallback {
	private ResetPasswordDialog dialog;
	SendCodeCallback (ResetPasswordDialog dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(boolean success, Response response, String responseType) {
		if (success) {
			ResponseDecoder decoder = new ResponseDecoder();
			PairResponseParser parser = new PairResponseParser();
			decoder.registerParser(ProtocolKeys.SEND_CODE_RESULT, parser);
			try {
				ParsedMessage msg = decoder
						.decode(response.getBytes());
				if (msg != null) {
					PairResponse result = (PairResponse) msg
							.getValue(ProtocolKeys.SEND_CODE_RESULT);
					if (result != null && result.first == 0) { // 发送验证码成功
						dialog.timeoutSeconds = result.second;
						dialog.countdownTimer.start();
						return;
					}
				}
			} catch (ProtocolException e) {
				// Logged only; the code then falls through to sendResult.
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
