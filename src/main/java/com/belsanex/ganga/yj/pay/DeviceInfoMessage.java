package com.belsanex.ganga.yj.pay;

/** Part of every command request: the device facts the web pay request carries as tags 4 to 12. */
public final class DeviceInfoMessage extends ProtoMessage {
	public static final int TYPE = 4;

	public DeviceInfoMessage() {
		super(TYPE);
	}

	public void writeFields() {
		Payload body = payload();
		// This is the wire order, install id first and screen size last; each value is UTF-8 after
		// a u16 length.
		for (String value : new String[] { DeviceInfo.getDeviceUuid(), DeviceInfo.getDeviceId(),
				DeviceInfo.getSubscriberId(), DeviceInfo.getPackageName(), DeviceInfo.getModel(),
				DeviceInfo.getMacAddress(), DeviceInfo.getManufacturer(), DeviceInfo.getSdkVersion(),
				DeviceInfo.getScreenSize() }) {
			body.writeUtf8(value, 2);
		}
	}
}
