/*
 * Command and result codes shared by the payment requests; the fields are static but not final, so
 * they can be reassigned.
 */
package com.belsanex.ganga.yj.pay;

public final class PayCodes {
	public static int	REQUEST_ORDER		= 2;
	public static int	RESULT_FAIL			= 6;

	public static int	REQUEST_PAY			= 9;

	public static int	REQUEST_CREATE		= 10;
	
	public static int	REQUEST_UNION_PAY		= 11;
	public static int	REQUEST_PAY_INFO		= 12;
}
