package com.belsanex.ganga.yj.pay;

/** Part of every command request: the device facts the web pay request carries as tags 4 to 12. */
public final class DeviceInfoMessage extends ProtoMessage {
	public static final int TYPE = 4;

	public DeviceInfoMessage() {
		super(TYPE);
	}

	public void writeFields() {
		Payload body = payload();
		for (String value : new String[] { DeviceInfo.valueForTag4(), DeviceInfo.valueForTag5(),
				DeviceInfo.valueForTag6(), DeviceInfo.valueForTag7(), DeviceInfo.valueForTag8(),
				DeviceInfo.valueForTag9(), DeviceInfo.valueForTag10(), DeviceInfo.valueForTag11(),
				DeviceInfo.valueForTag12() }) {
			body.writeUtf8(value, 2);
		}
	}
}
