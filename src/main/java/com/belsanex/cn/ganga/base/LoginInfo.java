package com.belsanex.cn.ganga.base;

/**
 * The ids of a login, as LoginReporter reports them.
 */
public class LoginInfo {
	/**
	 * Final fields: the same three ids LoginReporter writes to the log.
	 */
	public final String productCode;
	public final String channelId;
	public final String channelUserId;

	public LoginInfo(String productCode, String channelId, String channelUserId) {
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
	}
}
