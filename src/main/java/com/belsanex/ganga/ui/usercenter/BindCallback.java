/*
 * Maps a bind response to a listener result: status 0 is "success" and commits the pending edits,
 * 2 is "bound", and anything else is "failed". A transport failure passes "networkerror" through
 * and turns any other value into "failed".
 */
package com.belsanex.ganga.ui.usercenter;

public final class BindCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	public BindCallback(UserCenter manager, RequestCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value) {
		if (isSuccess) {
			int code = response.reader.readInt();
			if (code == 0) {
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
				// This runs after the listener is told, so a listener that reads savedInfo or
				// UserInfo during its callback still sees the old values.
				this.manager.savedInfo.copyFrom(this.manager.editInfo);
				this.manager.applyUserInfo();
			} else if (code == 2) {
				if (this.listener != null)
					this.listener.RequestResult(false, "bound");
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
