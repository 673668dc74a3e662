/*
 * Routes one payment request to a payment channel picked by bit flags in the "@TYPE" value of the
 * params map, keeping shared state in one lazily created instance. init stores the activity and
 * sets up PayEnv and IUtils, whose values the WeChat branch reads later. pay first runs
 * parsePayMode to copy the map into fields, then tests the flags in a fixed order, so the first
 * match wins: bits 0x10 or 0x40 open the UPPay activity with an intent built from those fields,
 * bit 8 sends an Alipay order request through ComReq, bits 2 or 0x20 start a PayWebController
 * page, and bit 0x80 calls the WeChat plugin once checkPlugin finds it installed. The listener
 * given to pay is kept so that onReceiver and getCallbackListener can deliver the result later.
 */
package com.belsanex.ganga.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.hsifwons.agnag.online.wx.api.WXPluginHelper;
import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.PacketWriter;
import com.belsanex.ganga.yj.pay.WebCharge;
import com.belsanex.ganga.yj.pay.Logger;
import com.belsanex.ganga.yj.pay.OrderResponseListener;
import com.belsanex.ganga.yj.pay.AlipayOrderCodes;
import com.belsanex.ganga.yj.pay.AlipayCharge;
import com.belsanex.ganga.yj.pay.WxCharge;
import com.belsanex.ganga.yj.pay.PayWebController;
import com.belsanex.ganga.yj.pay.Amount;
import com.belsanex.ganga.yj.pay.PayEnv;
import com.belsanex.ganga.yj.pay.PayInfo;

import java.math.BigDecimal;
import java.util.Map;

public class SFPayInterface{

	/**
	 * Created on first use by instance(); every caller shares it.
	 */
	private static SFPayInterface instance ;
	
	/**
	 * Used for intents, the package manager and the plugin dialog; pay replaces it with the
	 * activity of each call.
	 */
	public Activity payActivity;
    /**
     * Static, so it outlives the call that built it; pay clears it when the activity changes, so
     * the next prompt is built for the new activity.
     */
    public static AlertDialog.Builder pluginInstallBuilder = null;
    public static AlertDialog pluginDialog = null;
	
	/**
	 * This field and the ones below are filled by parsePayMode and read by genUppayIntent; a key
	 * missing from the map leaves the value from the previous call.
	 */
	private int chargeFee = 0;
	private String chargeDesc = "";
	private String orderId = "";
	private String appUser = "";
	private String userId = "";
	private String callbackInfo = "";     //支付回调透传
	private String callbackUrl = "";      //支付回调地址
	/**
	 * Bit flags tested in pay: 0x18 has both 0x10 and 8 set, but goes to UPPay because that test
	 * comes first.
	 */
	private int rechargeType = 0;         //充值类型，默认为0
	
	/**
	 * Replaced on each pay call, so a late result always goes to the listener of the latest
	 * payment.
	 */
	private YijiePayListener resultListener = null ;  //支付结果回调
	
	/**
	 * Synchronized so that two threads calling at once on first use still get a single instance.
	 */
	public static synchronized SFPayInterface instance() {
		if (instance == null) {
			instance = new SFPayInterface();
		}
		return instance;
	}
	
	//***************************************************************************************************************************//
    //***************************************************** 以下为支付部分函数 *****************************************************//
    //***************************************************************************************************************************//
	//1 支付初始化
	public void init(Activity activity, int gameId, int channelId, String appKey, String appSecret) {
		payActivity = activity;
		PayEnv.init(activity);
		// The same app credentials are later read back through IUtils getters when calling the
		// WeChat plugin.
		IUtils.init(activity, gameId, channelId, appKey, appSecret);
	}
	
	//2 支付
	public void pay(Activity context, String channelId, YijiePayListener listener, Handler handler, Map params) {
		// A cached builder is bound to the old activity, so it is dropped and rebuilt against the
		// new one.
		if (this.payActivity != context)
			pluginInstallBuilder = null;
		this.payActivity = context;
		
		//1. get message from target activity
		parsePayMode(params);
		// Set after parsing, before any channel starts, so callbacks from the started flow find
		// it.
		resultListener = listener;
		
		//2. choice pay model
        if ((rechargeType & 0x10) != 0 || (rechargeType & 0x40) != 0) //银联
        {
            //启动银联支付界面
            context.startActivity(genUppayIntent(params));
        }
        else if ((rechargeType & 8) != 0 )
        {
            // The Alipay charge is a shared instance, so its fields carry over from earlier
            // payments unless they are set again here.
            AlipayCharge alipayCharge = AlipayCharge.getInstance();
            if (params != null)
            {
                try
                {
                    if (params.containsKey("@CHARGE"))
                    {
                        // Keys missing from the map fall back to these empty strings and 0; desc
                        // and callbackInfo are reset on the shared charge so that old values are
                        // not sent.
                        int charge      = 0;//缺省为0
                        String def = "";
                        String userId   = def;
                        String appUser  = def;
                        String cbUrl    = def;
                        alipayCharge.desc = def;
                        alipayCharge.callbackInfo = def;
                        if (params.containsKey("@DESC"))
                            alipayCharge.desc = (String)params.get("@DESC");
                        
                        if (params.containsKey("@CHARGE"))
                            charge = (Integer) params.get("@CHARGE");
                        
                        if (params.containsKey("@CALLBACKINFO"))
                            alipayCharge.callbackInfo = (String)params.get("@CALLBACKINFO");
                        
                        if (params.containsKey("@USERID"))
                            userId = (String)params.get("@USERID");
                        
                        if (params.containsKey("@APPUSER"))
                            appUser = (String)params.get("@APPUSER");

                        if (params.containsKey("@CALLBACKURL"))
                            cbUrl = (String)params.get("@CALLBACKURL");
                        /* 资料收集 */
                        PayInfo.save(alipayCharge.desc, charge, userId, appUser, alipayCharge.callbackInfo, cbUrl);
                        
                        //分转元
                        BigDecimal fen = new BigDecimal(charge);
                        // Converts fen to yuan through float text: if the Amount value is 1250 the
                        // string is "12.5", and for 100 it is "1.0".
                        alipayCharge.amount = String.valueOf(Float.valueOf(new Amount(fen).value.divide(new BigDecimal(100)).floatValue()));
                    }
                }
                catch (Throwable e)
                {
                    // A failed cast stops filling the charge, but the order below is still built
                    // with whatever fields were set.
                    e.printStackTrace();
                }
            }
            
            PayTask alipay = new PayTask(context);
            // Built from the charge fields as filled above, so the order reflects the values of
            // this call.
            final String orderInfo = alipayCharge.buildOrderInfo(alipayCharge.callbackInfo);
            // 这里将orderInfo 和 alipay.getVersion()发送给服务器。
            final PacketWriter reqPack = new PacketWriter();
            // Order info goes first and the SDK version second; the reply side reads the packet in
            // that order.
            reqPack.writeUTF8WithLength(orderInfo, 2);
            String alipayVersion = alipay.getVersion();
            reqPack.writeUTF8WithLength(alipayVersion, 2);
            Logger.log("aplipay APLIPAY_GET_ORDERID_REQ: #order:" + orderInfo + " #version:" + alipayVersion);

            // The request is asynchronous; the reply is handed to OrderResponseListener together
            // with the charge and PayTask, which carry the payment on from there.
            new ComReq().request(context, reqPack, AlipayOrderCodes.REQUEST, AlipayOrderCodes.REPLY, new OrderResponseListener(alipayCharge, alipay));
        }
        else if ((rechargeType & 2) != 0 || (rechargeType & 0x20) != 0)
        {
            WebCharge.getInstance();
            if (params != null)
            {
                try
                {
                    if (params.containsKey("@CHARGE"))
                    {
                        // These locals shadow the fields of the same names, so the values here
                        // only reach PayInfo and leave the fields untouched.
                        String chargeDesc = "";
                        int chargeFee     = 0;
                        String userId     = "";
                        String appUser    = "";
                        String callbackInfo = "";
                        String callbackUrl = "";
                        if (params.containsKey("@DESC"))
                            chargeDesc   = (String)params.get("@DESC");
                        
                        if (params.containsKey("@CHARGE"))
                            chargeFee    = (Integer)params.get("@CHARGE");
                        
                        if (params.containsKey("@APPUSER"))
                            appUser      = (String)params.get("@APPUSER");
                        
                        if (params.containsKey("@USERID"))
                            userId       = (String)params.get("@USERID");
                        
                        if (params.containsKey("@CALLBACKINFO"))
                            callbackInfo = (String)params.get("@CALLBACKINFO");
                        
                        if (params.containsKey("@CALLBACKURL"))
                            callbackUrl = (String)params.get("@CALLBACKURL");
                        /* 资料收集 */
                        PayInfo.save(chargeDesc, chargeFee, userId, appUser, callbackInfo, callbackUrl);
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
            // The controller receives the listener directly, and the web page flow reports through
            // it.
            new PayWebController(context,listener);
        }
        else if ((rechargeType & 0x80) != 0)
        {
            // When the plugin is missing, checkPlugin shows an install prompt and returns false,
            // so this payment is dropped; the caller must pay again after installing.
            if(checkPlugin())
            {
                WxCharge wxCharge = WxCharge.getInstance();
                if (params != null)
                {
                    try
                    {
                        if (params.containsKey("@CHARGE"))
                        {
                            // Unlike the other branches, keys are read without containsKey, so a
                            // missing key gives null from Map.get.
                            wxCharge.desc = (String)params.get("@DESC");
                            wxCharge.charge = (Integer) params.get("@CHARGE");
                            wxCharge.appUser = (String)params.get("@APPUSER");
                            wxCharge.userId = (String)params.get("@USERID");
                            wxCharge.callbackInfo = (String)params.get("@CALLBACKINFO");
                            String cbUrl = (String)params.get("@CALLBACKURL");
                            /* 资料收集 */
                            PayInfo.save(wxCharge.desc, wxCharge.charge, wxCharge.userId, wxCharge.appUser, wxCharge.callbackInfo, cbUrl);
                        }
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                }
                // Every payment value comes from the shared WxCharge, so fields not set in this
                // call keep their values from earlier payments.
                WXPluginHelper.pay(context,1,IUtils.yjPayType,IUtils.getMiddleAppid(),IUtils.getMiddleChannelId(),IUtils.getMiddleAppKey(), wxCharge.charge, wxCharge.desc, wxCharge.userId, wxCharge.appUser, wxCharge.callbackInfo , PayInfo.getCallbackUrl(), wxCharge.extra);
            }
        }
		
	}
	
	//生成银联支付的Intent
    public Intent genUppayIntent(Map params)
    {
        // Reads the fields filled by parsePayMode, not the map passed in.
        Intent intent = new Intent(payActivity,UPPay.class);
        intent.putExtra("@CHARGE", chargeFee);
        intent.putExtra("@DESC", chargeDesc);
        intent.putExtra("@ORDER", orderId);
        intent.putExtra("@TYPE", rechargeType);
        intent.putExtra("@USERID",userId);
        intent.putExtra("@APPUSER",appUser);
        intent.putExtra("@CALLBACKINFO",callbackInfo);
        intent.putExtra("@CALLBACKURL",callbackUrl);
        return intent;
    }
    
    //支付参数解析
    public void parsePayMode(Map params)
    {
        try
        {
            // Parsing only happens when "@CHARGE" is present. A value of the wrong type throws a
            // ClassCastException, which is caught below and resets the type to 0.
            if (params != null && params.containsKey("@CHARGE"))
            {
                if (params.containsKey("@CHARGE"))
                    chargeFee = (Integer)params.get("@CHARGE");
                
                if (params.containsKey("@DESC"))
                    chargeDesc = (String)params.get("@DESC");
                
                if (params.containsKey("@ORDER"))
                    orderId = (String)params.get("@ORDER");
                
                if (params.containsKey("@USERID"))
                    userId = (String)params.get("@USERID");
                
                if (params.containsKey("@APPUSER"))
                    appUser = (String)params.get("@APPUSER");
                
                if (params.containsKey("@CALLBACKINFO"))
                    callbackInfo = (String)params.get("@CALLBACKINFO");
                
                if (params.containsKey("@CALLBACKURL"))
                    callbackUrl = (String)params.get("@CALLBACKURL");
                
                // If "@TYPE" is missing, rechargeType keeps its previous value, so the channel of
                // an earlier payment is used again.
                if (params.containsKey("@TYPE"))
                    rechargeType = (Integer)params.get("@TYPE");
            }
            else
            {
                // With no params or no "@CHARGE" key, the type is reset to 0 and no branch in pay
                // matches, so pay does nothing. The other fields keep their values from the
                // previous call.
                rechargeType = 0;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            rechargeType = 0;
        }
    }

    
    
    /**
     * Null until pay has been called; afterwards it is the listener of the latest pay call.
     */
    public YijiePayListener getCallbackListener(){
		return resultListener;
	}

    public boolean checkPlugin(){
        
        int versionCode = WXPluginHelper.getVersionCode(payActivity);
        // A version code of 2 or more counts as installed; 0 or 1 leads to the install prompt.
        if(versionCode >= 2)
        {
            Logger.log("already install wxplugin!!!");
            return true;
        }
        else
        {
            Logger.log("install wxplugin!!!");
            // The dialog is built on the UI thread because checkPlugin can be called from any
            // thread. The builder is cached in a static field until pay gets another activity.
            payActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The builder is built once per activity and reused for every later prompt.
                    if(pluginInstallBuilder == null)
                    {
                        pluginInstallBuilder = new AlertDialog.Builder(payActivity)
                        .setMessage("是否安装微信安全支付插件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                WXPluginHelper.installPlugin(payActivity);
                                dialog.dismiss();
                                // Cleared so a later prompt does not try to dismiss a dialog that
                                // is already closed.
                                pluginDialog=null;
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                pluginDialog=null;
                            }
                        })
                        .setCancelable(false);
                    }
                    // Closes a prompt that is still showing, so that repeated checks do not stack
                    // dialogs.
                    if(pluginDialog != null && pluginDialog.isShowing())
                    {
                        pluginDialog.dismiss();
                        pluginDialog = null;
                    }

                    pluginDialog = pluginInstallBuilder.show();
                    
                }
            });
        }
        // Returns false at once; the dialog is only posted to the UI thread and may show after
        // this returns.
        return false;
    }

    public boolean checkPackage(String packageName) 
    {
        // Null or empty names count as not installed without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try
        {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so they
            // count as present.
            payActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

    }
    
    public void onNewIntent(Activity activity,Intent intent,int action, Object obj ){
    	
    }
    
    /**
     * The WeChat pay plugin's answer: "@RESULT" holds the result code (2 paid, 5 cancelled, 6 failed)
     * and "@MSG" its text; it goes to the listener of the payment under way.
     */
    public void onReceiver(Context context,Intent intent ){
    	// Intents without "@RESULT" are ignored, as are results that arrive before any pay call
    	// has set a listener.
    	if (resultListener != null && intent != null && intent.hasExtra("@RESULT"))
    		resultListener.onCallBack(intent.getIntExtra("@RESULT", 6), intent.getStringExtra("@MSG"));
    }

}
