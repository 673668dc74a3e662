package com.belsanex.ganga.ui.usercenter;

final class ModifyInfoCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	ModifyInfoCallback(UserCenter paramSFCenterManager, RequestCallback paramRequestCallback) {
		this.manager = paramSFCenterManager;
		this.listener = paramRequestCallback;
	}

	@Override
	public final void onResult(boolean paramBoolean, Response paramResponse, String paramString) {
		if (paramBoolean) {
			if (paramResponse.reader.readInt() == 0) {
				this.manager.savedInfo.copyFrom(this.manager.editInfo);
				this.manager.applyUserInfo();
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
			} else if (this.listener != null) {
				this.listener.RequestResult(false, "failed");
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
