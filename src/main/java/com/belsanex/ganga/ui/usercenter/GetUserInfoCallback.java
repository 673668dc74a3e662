package com.belsanex.ganga.ui.usercenter;

final class GetUserInfoCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	GetUserInfoCallback(UserCenter paramSFCenterManager, RequestCallback paramRequestCallback) {
		this.manager = paramSFCenterManager;
		this.listener = paramRequestCallback;
	}

	@Override
	public final void onResult(boolean paramBoolean, Response paramResponse, String paramString) {
		if (paramBoolean) {
			if (paramResponse.reader.readInt() == 0) {
				String str1 = paramResponse.readString(2);
				int i = paramResponse.reader.readInt();
				int j = paramResponse.reader.readInt();
				int k = paramResponse.reader.readByte();
				String str2 = paramResponse.readString(2);
				String str3 = paramResponse.readString(2);
				int m = paramResponse.reader.readByte();
				this.manager.savedInfo = new AccountInfo(this.manager, str1, i, j, k, str2, str3, m);
				this.manager.editInfo.copyFrom(this.manager.savedInfo);
				this.manager.applyUserInfo();
				if (this.listener != null)
					this.listener.RequestResult(true, "");
			} else if (this.listener != null){
				this.listener.RequestResult(false, "");
			}
		} else if (this.listener != null) {
			if (paramString.equals("networkerror"))
				this.listener.RequestResult(false, "networkerror");
			else
				this.listener.RequestResult(false, "failed");
		}
	}
}
