/*
 * Builds a user detail request whose body holds six device strings, each written with the same
 * second argument 2, then the remote user id as an int; this write order is the field layout.
 */
package com.belsanex.ganga.ui.usercenter;

public final class UserDetailRequest extends BasePacket
{
	private static final int command = ApiConstants.USER_DETAIL_COMMAND;

	public UserDetailRequest() {
		super(command);
		ByteWriter buff = getBuffer();
		buff.writeString(DeviceInfo.getDeviceUuid(), 2);
		buff.writeString(DeviceInfo.getDeviceId(), 2);
		buff.writeString(DeviceInfo.getSubscriberId(), 2);
		buff.writeString(DeviceInfo.getPackageName(), 2);
		buff.writeString(DeviceInfo.getModel(), 2);
		buff.writeString(DeviceInfo.getMacAddress(), 2);
		buff.writeInt(DeviceInfo.getRemoteUserId());
	}
}
