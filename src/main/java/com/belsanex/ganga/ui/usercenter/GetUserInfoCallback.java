/*
 * On status 0, reads the account fields and replaces savedInfo with them. It then copies them into
 * editInfo so pending edits start from the server's values, applies them to UserInfo, and reports
 * success with an empty message. A non-zero status reports failure with an empty message, and a
 * transport failure reports "networkerror" or "failed".
 */
package com.belsanex.ganga.ui.usercenter;

final class GetUserInfoCallback implements ResponseCallback {
	private final RequestCallback listener;
	private UserCenter manager;

	GetUserInfoCallback(UserCenter manager, RequestCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value) {
		if (isSuccess) {
			if (response.reader.readInt() == 0) {
				// Fields are read strictly in response order: string, int, int, byte, string,
				// string, byte. Reordering these lines misreads every later field.
				String nickName = response.readString(2);
				int regState = response.reader.readInt();
				int sex = response.reader.readInt();
				int age = response.reader.readByte();
				String email = response.readString(2);
				String userName = response.readString(2);
				int regType = response.reader.readByte();
				this.manager.savedInfo = new AccountInfo(this.manager, nickName, regState, sex, age, email, userName, regType);
				this.manager.editInfo.copyFrom(this.manager.savedInfo);
				this.manager.applyUserInfo();
				if (this.listener != null)
					this.listener.RequestResult(true, "");
			} else if (this.listener != null){
				this.listener.RequestResult(false, "");
			}
		} else if (this.listener != null) {
			if (value.equals("networkerror"))
				this.listener.RequestResult(false, "networkerror");
			else
				this.listener.RequestResult(false, "failed");
		}
	}
}
