package com.belsanex.ganga.ui.usercenter;

import com.belsanex.ganga.usercenter.info.UserInfo;

final class ChangePasswordCallback implements ResponseCallback {
	private final RequestCallback listener;
	private final String password;

	ChangePasswordCallback(UserCenter paramSFCenterManager, String paramString, RequestCallback paramRequestCallback) {
		this.password = paramString;
		this.listener = paramRequestCallback;
	}

	@Override
	public final void onResult(boolean paramBoolean, Response paramResponse, String paramString) {
		if (paramBoolean) {
			int i = paramResponse.reader.readInt();
			if (i == 0) {
				UserInfo.setPassword(this.password);
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
			}
				else if (i == 2) {
					if (this.listener != null)
						this.listener.RequestResult(false, "initpasswd");
				} else {
					if (this.listener != null) {
						this.listener.RequestResult(false, "failed");
					}
				}
		} else {
			if (this.listener != null)
				if (!paramString.equals("networkerror")) {
					this.listener.RequestResult(false, "failed");
				} else {
					this.listener.RequestResult(false, "networkerror");
				}
		}
	}
}
