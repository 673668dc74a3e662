package com.belsanex.ganga.yj.pay;

/**
 * The pay server's command ids for the Alipay order id: the request and the reply type.
 */
public final class AlipayOrderCodes {
	/**
	 * The request's command id; the reply item carries REPLY's type.
	 */
	public static int REQUEST = PayCodes.REQUEST_PAY;
	public static int REPLY = PayCodes.REQUEST_CREATE;
}
