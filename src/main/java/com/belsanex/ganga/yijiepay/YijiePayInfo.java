/*
 * Holds the order details a caller fills in before passing them to YijiePayCenter's pay or
 * recharge, which reads them only through the getters.
 */
package com.belsanex.ganga.yijiepay;

public class YijiePayInfo {
	
	/**
	 * Unlike the other string fields this starts as null, not empty.
	 */
	public String userId;
	public String accountName = "";
	public String productName = "";
	public int productPrice = 0;
	public String productDesc = "";
	public String callbackURL = "";
	public String callbackInfo = "";
	/**
	 * Defaults to empty, so unless setOrderId stores a non-empty id, YijiePayCenter creates an
	 * order through SFOnlinePayHelper before opening a screen.
	 */
	public String orderid = "";
	public String appUser = "";
	
	public String getUserId() {
		return userId;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public String getProductName() {
		return productName;
	}
	
	/**
	 * Widens the int price to float; YijiePayCenter casts it back to int when building its
	 * PayInfo.
	 */
	public float getMoney() {
		return productPrice;
	}
	
	public String getDesc() {
		return productDesc;
	}
	
	public String getCallBackInfo() {
		return callbackInfo;
	}
	
	public String getAppUser() {
		return appUser;
	}
	
	public String getOrderId() {
		return orderid;
	}
	
	public String getCallbackURL() {
		return callbackURL;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setMoney(int productPrice) {
		this.productPrice = productPrice;
	}

	public void setDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCallBackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	
	public void setAppUser(String appUser) {
		this.appUser = appUser;
	}
	
	public void setOrderId(String orderId) {
		orderid = orderId;
	}
	
	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
	
	
}
