package com.belsanex.ganga.ui.usercenter;

public final class UnbindEmailCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	public UnbindEmailCallback(UserCenter paramSFCenterManager, RequestCallback paramRequestCallback) {
		this.manager = paramSFCenterManager;
		this.listener = paramRequestCallback;
	}

	@Override
	public final void onResult(boolean paramBoolean, Response paramResponse, String paramString) {
		if (paramBoolean) {
			int i = paramResponse.reader.readInt();
			String str = paramResponse.readString(2);
			if (i == 0) {
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
				this.manager.savedInfo.copyFrom(this.manager.editInfo);
				this.manager.applyUserInfo();
			} else {
				if (this.listener != null)
					if (!str.equals("")) {
						this.listener.RequestResult(false, str);
					} else {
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
