/*
 * Maps a password-change response to a listener result: status 0 stores the new password and
 * reports "success", 2 reports "initpasswd", and anything else reports "failed". A transport
 * failure passes "networkerror" through and turns any other value into "failed".
 */
package com.belsanex.ganga.ui.usercenter;

import com.belsanex.ganga.usercenter.info.UserInfo;

final class ChangePasswordCallback implements ResponseCallback {
	private final RequestCallback listener;
	private final String password;

	ChangePasswordCallback(UserCenter manager, String password, RequestCallback listener) {
		this.password = password;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value) {
		if (isSuccess) {
			int code = response.reader.readInt();
			if (code == 0) {
				// Stores the plain new password passed in by UserCenter.changePassword, which sent
				// only its MD5 hash. This runs before the listener is told.
				UserInfo.setPassword(this.password);
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
			}
				else if (code == 2) {
					if (this.listener != null)
						this.listener.RequestResult(false, "initpasswd");
				} else {
					if (this.listener != null) {
						this.listener.RequestResult(false, "failed");
					}
				}
		} else {
			if (this.listener != null)
				if (!value.equals("networkerror")) {
					this.listener.RequestResult(false, "failed");
				} else {
					this.listener.RequestResult(false, "networkerror");
				}
		}
	}
}
