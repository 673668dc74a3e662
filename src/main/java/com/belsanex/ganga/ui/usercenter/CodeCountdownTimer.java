/*
 * Drives the send-code button of a ResetPasswordDialog while a countdown runs: each tick disables
 * the button and shows the seconds left, and the finish puts back the resend text and enables it
 * again.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.CountDownTimer;

/**
 * 
 * CodeCountdownTimer 功能描述: 发送验证码按钮倒计时
 *
 */
final class CodeCountdownTimer extends CountDownTimer {
	private ResetPasswordDialog dialog;
	public CodeCountdownTimer(ResetPasswordDialog dialog, 
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		String sendCodeText = UserCenter.getStringByName(this.dialog
				.getContext(), "sf_send_again");
		this.dialog.verifyButton.setText(sendCodeText);
		this.dialog.verifyButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.dialog.verifyButton.setClickable(false);
		// Integer division truncates, so 59500 ms left shows as 59 seconds.
		String countdown = String.format(UserCenter.getStringByName(this.dialog
				.getContext(), "sf_get_again"),
				millisUntilFinished / 1000);
		this.dialog.verifyButton.setText(countdown);
		
	}
}
