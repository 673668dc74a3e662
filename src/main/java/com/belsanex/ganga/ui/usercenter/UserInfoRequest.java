/*
 * Builds a user info request carrying the device UUID and the session id as strings, followed by
 * the user id cast to int.
 */
package com.belsanex.ganga.ui.usercenter;

import com.belsanex.ganga.usercenter.info.UserInfo;

public final class UserInfoRequest extends BasePacket
{
	private static final int command = ApiConstants.USER_INFO_COMMAND;

	public UserInfoRequest()
	{
		super(command);
		ByteWriter buff = getBuffer();
		buff.writeString(DeviceInfo.getDeviceUuid(), 2);
		buff.writeString(UserInfo.getSessionId(), 2);
		buff.writeInt((int) UserInfo.getUserId());
	}
}
