package com.belsanex.ganga.yj.pay;

/**
 * The pay server's command ids for the Alipay order id: the request and the reply type.
 */
public final class ServerConfig {
	public static int SGW_IP = PayCodes.REQUEST_PAY;
	public static int SGW_PORT = PayCodes.REQUEST_CREATE;
}
