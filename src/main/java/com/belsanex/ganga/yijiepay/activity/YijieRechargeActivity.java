/*
 * Builds a payment screen with a tab for each payment method whose bit is set in PayManager's
 * payTypes, each tab prefilled with the requested amount. onCreate copies the intent extras into
 * package-visible fields that the per-tab click listeners read when a pay button is pressed.
 * Leaving by the back arrow or the back key reports a cancel to PayManager's listener and closes
 * the screen.
 */
package com.belsanex.ganga.yijiepay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belsanex.ganga.yj.gangapay.PayManager;
import com.belsanex.ganga.yj.gangapay.PayScreenListener;

public class YijieRechargeActivity extends Activity {

	String userId;
	/**
	 * Requested amount in fen from the PRODUCT_PRICE extra. It only seeds the price fields; each
	 * listener charges whatever is in its field at click time.
	 */
	private int price;//支付金额
	String productDesc;
	
	PayScreenListener payListener;
	private TabHost tabHost;
	int payType;
	String appUser,callbackInfo,callbackUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		payListener = new PayScreenListener(this);
		// 支付方式位标志
		payType = PayManager.getInstance().payTypes;
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("USER_ID");
		// getInt gives 0 when PRODUCT_PRICE is absent, which shows as 0.00 and is refused if the
		// user leaves it unchanged.
		price = bundle.getInt("PRODUCT_PRICE");
		productDesc = bundle.getString("PRODUCT_DESC");
		appUser = bundle.getString("APPUSER");
		callbackInfo = bundle.getString("CALLBACK_INFO");
		callbackUrl = bundle.getString("CALLBACK_URL");
		
		// 转换为单位为元
		String priceStr = String.format("%.2f", price / 100f);
		
		View rootView = View.inflate(this,
				PayManager.getLayoutId(this, "sf_recharge_layout"), null);
		this.setContentView(rootView);
		
		tabHost = (TabHost) rootView.findViewById(getResourceId("tabhost"));
		// setup() must run before addTab when the TabHost comes from findViewById rather than from
		// a TabActivity.
		tabHost.setup();
		
		ImageView backImg = (ImageView) rootView.findViewById(getResourceId("btn_back"));
		// The back arrow goes through onBackPressed so that it also reports the cancel.
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YijieRechargeActivity.this.onBackPressed();
			}
		});
		
		// Each payment block follows the same steps: show its bar, prefill its price field, add a
		// tab whose content is that bar, and attach the listener. Tabs are added in code order, so
		// their order is fixed whatever the bits.
		if((payType&1) != 0 || (payType&0x20) != 0) {
            RelativeLayout layoutAlipay = (RelativeLayout) rootView.findViewById(getResourceId("alipay_bar"));
            layoutAlipay.setVisibility(View.VISIBLE);
            View alipayView = (View) rootView.findViewById(getResourceId("alipay_info"));
            // Every block's field has the id price_input, so the lookup is scoped to that block's
            // info view to get the right one.
            EditText alipayEdt = (EditText) alipayView.findViewById(getResourceId("price_input"));
            // For example, a price of 210 fen is shown as "2.10", which the listener rounds back
            // to 210.
            alipayEdt.setText(priceStr);
            tabHost.addTab(tabHost.newTabSpec("tab1")
                    .setIndicator(createIndicatorView(tabHost,PayManager.getString(this, "sf_alipay")))
                    .setContent(getResourceId("alipay_bar")));
            Button alipayBtn = (Button) rootView.findViewById(getResourceId("alipay_btn"));
            alipayBtn.setOnClickListener(new AlipayClickListener(this,alipayEdt));
        }
        if((payType&8) != 0) {
            RelativeLayout layoutAlipayApp = (RelativeLayout) rootView.findViewById(getResourceId("alipay_app_bar"));
            layoutAlipayApp.setVisibility(View.VISIBLE);
            View alipayAppView = (View) rootView.findViewById(getResourceId("alipay_app_info"));
            EditText alipayAppEdt = (EditText) alipayAppView.findViewById(getResourceId("price_input"));
            alipayAppEdt.setText(priceStr);
            tabHost.addTab(tabHost.newTabSpec("tab2")
                    .setIndicator(createIndicatorView(tabHost,PayManager.getString(this, "sf_alipay_app")))
                    .setContent(getResourceId("alipay_app_bar")));
            Button alipayAppBtn = (Button) rootView.findViewById(getResourceId("alipay_app_btn"));
            alipayAppBtn.setOnClickListener(new AlipayAppClickListener(this,alipayAppEdt));
        }
        if((payType&2) != 0) {
            RelativeLayout layoutYeePay = (RelativeLayout) rootView.findViewById(getResourceId("yeepay_bar"));
            layoutYeePay.setVisibility(View.VISIBLE);
            View yeePayView = (View) rootView.findViewById(getResourceId("yeepay_info"));
            EditText yeePayEdt = (EditText) yeePayView.findViewById(getResourceId("price_input"));
            yeePayEdt.setText(priceStr);
            tabHost.addTab(tabHost.newTabSpec("tab3")
                    .setIndicator(createIndicatorView(tabHost,PayManager.getString(this, "sf_yeepay")))
                    .setContent(getResourceId("yeepay_bar")));
            Button yeePayBtn = (Button) rootView.findViewById(getResourceId("yeepay_btn"));
            yeePayBtn.setOnClickListener(new YeepayClickListener(this,yeePayEdt));
        }
        // Either wechat bit shows the tab; WechatClickListener then chooses between 4 and 128.
        if((payType&4) != 0 || (payType&0x80) != 0){
            RelativeLayout layoutWechatPay = (RelativeLayout) rootView.findViewById(getResourceId("wechat_bar"));
            layoutWechatPay.setVisibility(View.VISIBLE);
            View wechatPayView = (View) rootView.findViewById(getResourceId("wechat_info"));
            EditText wechatPayEdt = (EditText) wechatPayView.findViewById(getResourceId("price_input"));
            wechatPayEdt.setText(priceStr);
            tabHost.addTab(tabHost.newTabSpec("tab4")
                    .setIndicator(createIndicatorView(tabHost,PayManager.getString(this, "sf_wechatpay")))
                    .setContent(getResourceId("wechat_bar")));
            Button wechatPayBtn = (Button) rootView.findViewById(getResourceId("wechat_btn"));
            wechatPayBtn.setOnClickListener(new WechatClickListener(this,wechatPayEdt));
        }
        // Either uppay bit shows the tab; UppayClickListener then picks 16 or 64.
        if((payType&0x10) != 0 || (payType&0x40) != 0){
            RelativeLayout layoutUpPay = (RelativeLayout) rootView.findViewById(getResourceId("uppay_bar"));
            layoutUpPay.setVisibility(View.VISIBLE);
            View uppayView = (View) rootView.findViewById(getResourceId("uppay_info"));
            EditText uppayEdt = (EditText) uppayView.findViewById(getResourceId("price_input"));
            uppayEdt.setText(priceStr);
            tabHost.addTab(tabHost.newTabSpec("tab5")
                    .setIndicator(createIndicatorView(tabHost,PayManager.getString(this, "sf_uppay")))
                    .setContent(getResourceId("uppay_bar")));
            Button uppayBtn = (Button) rootView.findViewById(getResourceId("uppay_btn"));
            uppayBtn.setOnClickListener(new UppayClickListener(this,uppayEdt));
        }
        // Stacks the tab indicators vertically. If no checked bit was set, no tab was added and
        // the screen offers nothing to pay with.
        tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);
	}
	
	protected int getResourceId(String name){
		// Ids are resolved by name at run time through PayManager, so the names used here must
		// match the layout resources.
		return PayManager.getViewId(this, name);
	}
	
	/**
     * 页签样式
     */
    private View createIndicatorView(TabHost tabHost, String label) {
        // Passing the tab widget as parent with attachToRoot false lets the inflater apply the
        // parent's layout params, while the TabHost attaches the view when the tab is added.
        final View tabIndicator = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                PayManager.getLayoutId(this, "sf_tab_menu"), tabHost.getTabWidget(), false);
        final TextView tv = (TextView) tabIndicator.findViewById(getResourceId("name"));
        tv.setText(label);
        return tabIndicator;
    }

	/**
	 * Both the back arrow and the system back key land here. Either way the cancel code 5 is
	 * reported with an empty message, but only when PayManager.getInstance().listener is non-null.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if(PayManager.getInstance().listener != null){
			PayManager.getInstance().listener.onCallBack(5, "");
		}
		
		this.finish();
	}

}
