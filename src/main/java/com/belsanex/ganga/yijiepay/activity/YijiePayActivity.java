/*
 * Reads the order details from the launching intent's extras and builds one tab per channel group
 * whose bits are set. Each tab's button hands a parameter map to SFOnlinePayHelper.pay, with
 * results going to the activity's PayScreenListener. Leaving through the back arrow or the back
 * key reports code 5 with an empty string to the shared PayManager listener before the screen
 * closes. Nested listeners keep a reference to the activity and read its fields only at click
 * time, so onCreate must have filled them first.
 */
package com.belsanex.ganga.yijiepay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.NoDoubleClickListener;
import com.belsanex.ganga.yj.gangapay.PayManager;
import com.belsanex.ganga.yj.gangapay.PayScreenListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one tab per payment channel enabled in the bit mask PayManager.getInstance().payTypes and
 * starts payment from the tab's button.
 */
public class YijiePayActivity extends Activity {

	String userId;
	private String accountName;
	String productName;
	/**
	 * Shown as hundredths of the currency unit; a missing PRODUCT_PRICE extra reads as 0, which
	 * every pay button refuses.
	 */
	int productPrice;
	String callbackInfo;
	String appUser;
	String callbackUrl;
	/**
	 * Copied once in onCreate, so changing PayManager's payTypes later does not alter the open
	 * screen; the WeChat and UnionPay buttons read it again to pick their TYPE value.
	 */
	int payType;
	PayScreenListener payListener;
	public int count = 0;
	private TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payListener = new PayScreenListener(this);
		payType = PayManager.getInstance().payTypes;
		
		// The intent must carry extras; any missing string key yields null here, which then
		// reaches the labels and the pay map unchanged.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("USER_ID");
		accountName = bundle.getString("ACCOUNT_NAME");
		productName = bundle.getString("PRODUCT_NAME");
		productPrice = bundle.getInt("PRODUCT_PRICE");
		appUser = bundle.getString("APPUSER");
		callbackInfo = bundle.getString("CALLBACK_INFO");
		callbackUrl = bundle.getString("CALLBACK_URL");
		
		// Divides by 100 and keeps two decimals, e.g. 1999 becomes "¥ 19.99" and 5 becomes "¥
		// 0.05".
		String priceString = "¥ " + String.format("%.2f", (float)productPrice/100);
		
		View view = View.inflate(this, PayManager.getLayoutId(this, "sf_pay_tab"), null);
		setContentView(view);
		tabHost = (TabHost) view.findViewById(getResourceId("tabhost"));
		// A TabHost inflated from a layout needs setup() before addTab, so this must precede every
		// tab block below.
		tabHost.setup();
		ImageView back = (ImageView) view.findViewById(getResourceId("btn_back"));
		// Pressing the back arrow counts as a cancel: code 5 goes to the listener if one is set,
		// then the screen closes.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PayManager.getInstance().listener != null) {
					PayManager.getInstance().listener.onCallBack(5, "");
				}
				finish();
			}
		});
		// Either bit 1 or bit 0x20 turns on the same Alipay tab; its button always sends TYPE 32,
		// whichever bit was set.
		if ((payType & 1) != 0 || (payType & 0x20) != 0) {

			// Each channel block follows one pattern: make its bar visible, fill the account,
			// product-name and price labels inside its info view, register the bar as a tab's
			// content, and attach its button listener.
			RelativeLayout alipayTab = (RelativeLayout) view.findViewById(getResourceId("alipay_bar"));
			alipayTab.setVisibility(View.VISIBLE);
			
			View alipay = (View) view.findViewById(getResourceId("alipay_info"));
			TextView accountLabel = (TextView) alipay.findViewById(getResourceId("account"));
			accountLabel.setText(accountName);
			TextView priceLabel = (TextView) alipay.findViewById(getResourceId("name"));
			priceLabel.setText(productName);
			TextView countLabel = (TextView) alipay.findViewById(getResourceId("price"));
			countLabel.setText(priceString);
			
			tabHost.addTab(tabHost.newTabSpec("tab1")
	                .setIndicator(createIndicatorView(tabHost, PayManager.getString(this, "sf_alipay")))
	                .setContent(getResourceId("alipay_bar")));
			
			Button btn = (Button) view.findViewById(getResourceId("alipay_btn"));
			btn.setOnClickListener(new AlipayButtonListener(this));
		}
		
		// Bit 8 alone enables the Alipay app tab, which sends TYPE 8.
		if ((payType & 8) != 0) {
			RelativeLayout alipayTab = (RelativeLayout) view.findViewById(getResourceId("alipay_app_bar"));
			alipayTab.setVisibility(View.VISIBLE);
			
			View alipay_app = (View) view.findViewById(getResourceId("alipay_app_info"));
			TextView accountLabel = (TextView) alipay_app.findViewById(getResourceId("account"));
			accountLabel.setText(accountName);
			TextView priceLabel = (TextView) alipay_app.findViewById(getResourceId("name"));
			priceLabel.setText(productName);
			TextView countLabel = (TextView) alipay_app.findViewById(getResourceId("price"));
			countLabel.setText(priceString);
			
			tabHost.addTab(tabHost.newTabSpec("tab2")
	                .setIndicator(createIndicatorView(tabHost, PayManager.getString(this, "sf_alipay_app")))
	                .setContent(getResourceId("alipay_app_bar")));
			
			Button btn = (Button) view.findViewById(getResourceId("alipay_app_btn"));
			btn.setOnClickListener(new AlipayAppButtonListener(this));
		}
		
		// Bit 2 enables the Yeepay tab, which sends TYPE 2.
		if ((payType & 2) != 0) {
			RelativeLayout yeepayTab = (RelativeLayout) view.findViewById(getResourceId("yeepay_bar"));
			yeepayTab.setVisibility(View.VISIBLE);
			
			View yeepay = (View) view.findViewById(getResourceId("yeepay_info"));
			TextView accountLabel = (TextView) yeepay.findViewById(getResourceId("account"));
			accountLabel.setText(accountName);
			TextView priceLabel = (TextView) yeepay.findViewById(getResourceId("name"));
			priceLabel.setText(productName);
			TextView countLabel = (TextView) yeepay.findViewById(getResourceId("price"));
			countLabel.setText(priceString);
			
			tabHost.addTab(tabHost.newTabSpec("tab3")
	                .setIndicator(createIndicatorView(tabHost, PayManager.getString(this, "sf_yeepay")))
	                .setContent(getResourceId("yeepay_bar")));
			
			Button btn = (Button) view.findViewById(getResourceId("yeepay_btn"));
			btn.setOnClickListener(new YeepayButtonListener(this));
		}
		// Bits 4 and 0x80 share one WeChat tab; the button later decides which TYPE to send.
		if ((payType & 4) != 0 || (payType & 0x80) != 0) {
			RelativeLayout wechatTab = (RelativeLayout) view.findViewById(getResourceId("wechat_bar"));
			wechatTab.setVisibility(View.VISIBLE);
			
			View wechat = (View) view.findViewById(getResourceId("wechat_info"));
			TextView accountLabel = (TextView) wechat.findViewById(getResourceId("account"));
			accountLabel.setText(accountName);
			TextView priceLabel = (TextView) wechat.findViewById(getResourceId("name"));
			priceLabel.setText(productName);
			TextView countLabel = (TextView) wechat.findViewById(getResourceId("price"));
			countLabel.setText(priceString);
			
			tabHost.addTab(tabHost.newTabSpec("tab4")
	                .setIndicator(createIndicatorView(tabHost, PayManager.getString(this, "sf_wechatpay")))
	                .setContent(getResourceId("wechat_bar")));
			
			Button btn = (Button) view.findViewById(getResourceId("wechat_btn"));
			btn.setOnClickListener(new WechatButtonListener(this));
		}
		
		// Bits 0x10 and 0x40 share one UnionPay tab, resolved the same way at click time.
		if ((payType & 0x10) != 0 || (payType & 0x40) != 0) {
			RelativeLayout unionpayTab = (RelativeLayout) view.findViewById(getResourceId("uppay_bar"));
			unionpayTab.setVisibility(View.VISIBLE);
			
			View unionpay = (View) view.findViewById(getResourceId("uppay_info"));
			TextView accountLabel = (TextView) unionpay.findViewById(getResourceId("account"));
			accountLabel.setText(accountName);
			TextView priceLabel = (TextView) unionpay.findViewById(getResourceId("name"));
			priceLabel.setText(productName);
			TextView countLabel = (TextView) unionpay.findViewById(getResourceId("price"));
			countLabel.setText(priceString);
			
			tabHost.addTab(tabHost.newTabSpec("tab5")
	                .setIndicator(createIndicatorView(tabHost, PayManager.getString(this, "sf_uppay")))
	                .setContent(getResourceId("uppay_bar")));
			
			Button btn = (Button) view.findViewById(getResourceId("uppay_btn"));
			btn.setOnClickListener(new UppayButtonListener(this));
		}
		
		
        // Stacks the tab indicators vertically; tabs appear in the order of the checks above, and
        // if no bit matches, no tab is added.
        tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Views are resolved by resource name through PayManager instead of generated R constants.
	 */
	protected int getResourceId(String resName) {
		return PayManager.getViewId(this, resName);
	}
	
	private View createIndicatorView(TabHost tabHost, String label) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating against the tab widget with attachToRoot false gives the indicator the
        // widget's layout params while leaving it to addTab to attach it.
        View tabIndicator = inflater.inflate(PayManager.getLayoutId(this, "sf_tab_menu"), tabHost.getTabWidget(), false);
        TextView tv = (TextView) tabIndicator.findViewById(getResourceId("name"));
        tv.setText(label);
        return tabIndicator;
    }

	/**
	 * Reports the same cancel code 5 as the back arrow.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (PayManager.getInstance().listener != null) {
			PayManager.getInstance().listener.onCallBack(5, "");
		}
		finish();
	}

	/**
	 * Alipay button for bits 1 or 0x20; the NoDoubleClickListener base class routes clicks through onNoDoubleClick.
	 */
	static class AlipayButtonListener extends NoDoubleClickListener {
		/**
		 * Kept so the click handler reads the price, ids and callback fields the activity loaded
		 * in onCreate.
		 */
		final YijiePayActivity activity;

		AlipayButtonListener(YijiePayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onNoDoubleClick(View v) {
			// A zero or negative price only shows a toast and never calls SFOnlinePayHelper.pay.
			if (activity.productPrice <= 0) {
				Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				// The charge is the raw int from the intent, in the same hundredths shown on
				// screen.
				map.put("@CHARGE", Integer.valueOf(activity.productPrice));
				map.put("@DESC", activity.productName);
				map.put("@TYPE", Integer.valueOf(32));
				map.put("@USERID", activity.userId);
				map.put("@APPUSER", activity.appUser);
				map.put("@CALLBACKINFO", activity.callbackInfo);
				map.put("@CALLBACKURL", activity.callbackUrl);
				// Every button passes "0" and a null fourth argument; results go to the activity's
				// PayScreenListener.
				SFOnlinePayHelper.pay(activity, "0", activity.payListener, null, map);
			}
		}
	}

	/**
	 * Handler for the bit 8 tab; same checks and map keys as the Alipay handler, with TYPE 8.
	 */
	static class AlipayAppButtonListener extends NoDoubleClickListener {
		final YijiePayActivity activity;

		AlipayAppButtonListener(YijiePayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onNoDoubleClick(View view) {
			if (activity.productPrice <= 0) {
				Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("@CHARGE", Integer.valueOf(activity.productPrice));
				map.put("@DESC", activity.productName);
				map.put("@TYPE", Integer.valueOf(8));
				map.put("@USERID", activity.userId);
				map.put("@APPUSER", activity.appUser);
				map.put("@CALLBACKINFO", activity.callbackInfo);
				map.put("@CALLBACKURL", activity.callbackUrl);
				SFOnlinePayHelper.pay(activity, "0", activity.payListener, null, map);
			}
		}
	}

	/**
	 * Handler for the bit 2 tab, sending TYPE 2 with the same map keys.
	 */
	static class YeepayButtonListener extends NoDoubleClickListener {
		final YijiePayActivity activity;

		YeepayButtonListener(YijiePayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onNoDoubleClick(View v) {
			if (activity.productPrice <= 0) {
				Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("@CHARGE", Integer.valueOf(activity.productPrice));
				map.put("@DESC", activity.productName);
				map.put("@TYPE", Integer.valueOf(2));
				map.put("@USERID", activity.userId);
				map.put("@APPUSER", activity.appUser);
				map.put("@CALLBACKINFO", activity.callbackInfo);
				map.put("@CALLBACKURL", activity.callbackUrl);
				SFOnlinePayHelper.pay(activity, "0", activity.payListener, null, map);
			}
		}
	}

	/**
	 * Handler for the tab enabled by bits 4 or 0x80.
	 */
	static class WechatButtonListener extends NoDoubleClickListener {
		final YijiePayActivity activity;

		WechatButtonListener(YijiePayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onNoDoubleClick(View v) {
			if (activity.productPrice <= 0) {
				Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("@CHARGE", Integer.valueOf(activity.productPrice));
				map.put("@DESC", activity.productName);
				Object type;
				// Bit 4 wins when both bits are set: payType 0x84 sends 4, while 0x80 alone sends
				// 128.
				if ((activity.payType & 4) != 0) {
					type = Integer.valueOf(4);
				} else {
					type = Integer.valueOf(128);
				}
				map.put("@TYPE", type);
				map.put("@USERID", activity.userId);
				map.put("@APPUSER", activity.appUser);
				map.put("@CALLBACKINFO", activity.callbackInfo);
				map.put("@CALLBACKURL", activity.callbackUrl);
				SFOnlinePayHelper.pay(activity, "0", activity.payListener, null, map);
			}
		}
	}

	/**
	 * Handler for the tab enabled by bits 0x10 or 0x40.
	 */
	static class UppayButtonListener extends NoDoubleClickListener {
		final YijiePayActivity activity;

		UppayButtonListener(YijiePayActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onNoDoubleClick(View v) {
			if (activity.productPrice <= 0) {
				Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("@CHARGE", Integer.valueOf(activity.productPrice));
				map.put("@DESC", activity.productName);
				Object type;
				// Bit 0x10 takes precedence: payType 0x50 sends 0x10, and 0x40 alone sends 0x40.
				if ((activity.payType & 0x10) != 0) {
					type = Integer.valueOf(0x10);
				} else {
					type = Integer.valueOf(0x40);
				}
				map.put("@TYPE", type);
				map.put("@USERID", activity.userId);
				map.put("@APPUSER", activity.appUser);
				map.put("@CALLBACKINFO", activity.callbackInfo);
				map.put("@CALLBACKURL", activity.callbackUrl);
				SFOnlinePayHelper.pay(activity, "0", activity.payListener, null, map);
			}
		}
	}
}
