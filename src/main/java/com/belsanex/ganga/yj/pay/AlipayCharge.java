package com.belsanex.ganga.yj.pay;

import android.os.Handler;
import android.util.Base64;

import com.belsanex.ganga.base.AlipayConfig;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * The Alipay app route's charge: the order string for the Alipay SDK and its RSA signature.
 */
public final class AlipayCharge {
	private static AlipayCharge instance;

	public String desc = "";
	public String callbackInfo = "";
	/** Yuan, as text. */
	public String amount = "";
	/** Receives the Alipay result on the thread that first asked for the charge. */
	Handler handler;

	/**
	 * The handler is created together with the instance and is never replaced.
	 */
	public static synchronized AlipayCharge getInstance() {
		if (instance == null) {
			instance = new AlipayCharge();
			instance.handler = new PayResultHandler(instance);
		}
		return instance;
	}

	/**
	 * desc is used for both subject and body. amount goes into total_fee as text, in yuan.
	 */
	public String buildOrderInfo(String tradeNo) {
		return "partner=\"" + AlipayConfig.PARTNER + "\"&seller_id=\"" + AlipayConfig.SELLER + "\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + desc + "\"&body=\"" + desc + "\"&total_fee=\"" + amount + "\"&notify_url=\""
				+ PayInfo.getCallbackUrl() + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** SHA1withRSA signature in Base64; null when the key can't sign. */
	public static String sign(String content, String rsaPrivateKey) {
		// rsaPrivateKey is a Base64 PKCS#8 key. Any failure, such as bad Base64 or a bad key, is
		// logged and returns null.
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.log("alipay sign: " + e);
			return null;
		}
	}

	/** The value of an item "key={value}" of the Alipay result. */
	public static String extractField(String item, String key) {
		// The item "memo={abc}" with key "memo" gives "abc". A missing prefix or closing brace
		// gives "".
		String prefix = key + "={";
		if (!item.startsWith(prefix) || !item.endsWith("}")) {
			return "";
		}
		return item.substring(prefix.length(), item.length() - 1);
	}
}
