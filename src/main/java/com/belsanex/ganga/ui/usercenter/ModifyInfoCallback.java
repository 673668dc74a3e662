/*
 * Completes syncUserInfo: status 0 copies editInfo into savedInfo, pushes it to UserInfo, and
 * reports "success", while any other status reports "failed". Transport failures report
 * "networkerror" or "failed".
 */
package com.belsanex.ganga.ui.usercenter;

final class ModifyInfoCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	ModifyInfoCallback(UserCenter manager, RequestCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value) {
		if (isSuccess) {
			if (response.reader.readInt() == 0) {
				// Unlike the bind and unbind callbacks, this commits before the listener runs, so
				// the listener already sees the new values.
				this.manager.savedInfo.copyFrom(this.manager.editInfo);
				this.manager.applyUserInfo();
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
			} else if (this.listener != null) {
				this.listener.RequestResult(false, "failed");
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
