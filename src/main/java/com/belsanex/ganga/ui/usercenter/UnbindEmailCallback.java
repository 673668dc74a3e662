/*
 * Maps an unbind-email response to a listener result: status 0 reports "success" and then commits
 * editInfo into savedInfo and UserInfo. Other statuses report the server's message, or "failed"
 * when that message is empty. Transport failures report "networkerror" or "failed".
 */
package com.belsanex.ganga.ui.usercenter;

public final class UnbindEmailCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	public UnbindEmailCallback(UserCenter manager, RequestCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value) {
		if (isSuccess) {
			int code = response.reader.readInt();
			// The message string is read for every status, though only non-zero statuses use it.
			String message = response.readString(2);
			if (code == 0) {
				if (this.listener != null)
					this.listener.RequestResult(true, "success");
				this.manager.savedInfo.copyFrom(this.manager.editInfo);
				this.manager.applyUserInfo();
			} else {
				if (this.listener != null)
					if (!message.equals("")) {
						this.listener.RequestResult(false, message);
					} else {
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
