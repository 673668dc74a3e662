/*
 * Immutable user value: the constructor stores five strings once and each getter returns its field
 * unchanged, so a user handed to the game never changes afterwards.
 */
package com.belsanex.cn.ganga.helper;

/**
 * A logged-in user as the game sees it.
 */
public class SFOnlineUser {
	private final String productCode;
	private final String channelId;
	private final String channelUserId;
	private final String userName;
	/**
	 * Holds the session id when the user is built by SFOnlineUserFactory.
	 */
	private final String token;

	public SFOnlineUser(String productCode, String channelId, String channelUserId, String userName, String token) {
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.userName = userName;
		this.token = token;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
