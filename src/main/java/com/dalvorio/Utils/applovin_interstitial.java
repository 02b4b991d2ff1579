/*
 * Loads and shows a plain AppLovin interstitial. init must run first: it initializes the SDK and
 * keeps the instance that load_ad uses. load_ad asks the ad service for the next interstitial,
 * stores a received ad in cachedAd and reports the result to admob. open_sdk shows cachedAd in a
 * new dialog. payDobilling starts a background load for "load" and otherwise posts code 101 so the
 * show runs on the Handler's thread. cachedAd is set to null only when a load fails.
 */
package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class applovin_interstitial {
	public static boolean is_init = false;
	public static boolean is_load = false;
	public static boolean is_loading = false; // 是否正在加载
	private static AppLovinSdk applovinSdk;
    private static AppLovinAd cachedAd = null;

	// 统一处理消息
	private static Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("incomplete-switch")
		@Override
        public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 100:
				start_sdk();
				break;
			case 101:
				open_sdk();
				break;
			}
            return false;
        }
    });
	
	// 初始化applovin数据
	public static void init(){
		System.out.println("Utils.applovin_interstitial.init()");
		// 初始化SDK
		AppLovinSdk.initializeSdk(Utils.main_activity);
		// 获取SDK
		applovinSdk = AppLovinSdk.getInstance(Utils.main_activity);
        System.out.println("applovinsdk.app_key:"+applovinSdk.getSdkKey());
	}
	
	// 启动sdk
	private static void start_sdk(){
		System.out.println("Utils.applovin_interstitial.start_sdk()");
	}
	
	/**
	 * synchronized makes the check and set of is_loading atomic among callers, such as two
	 * overlapping load_ad_thread calls; the callbacks clear the flag later.
	 */
	public static synchronized void load_ad(){
		if(is_loading){
			System.out.println("applovin is loading.");
		} else {
			is_loading = true;
	        applovinSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
	            @Override
	            public void adReceived(final AppLovinAd appLovinAd) {
	                System.out.println("Utils.applovin.adReceived()");
	            	is_load = true;
	        		is_loading = false;
	                // The received ad is kept here for open_sdk to show.
	                cachedAd = appLovinAd;
	                System.out.println("加载成功");
					admob.load_result(admob.AD_TYPE.applovin,true);
	            }
	
	            @Override
	            public void failedToReceiveAd(int errorCode) {
	                System.out.println("Utils.applovin.failedToReceiveAd("+errorCode+")");
	        		is_load = false;
	        		is_loading = false;
	                cachedAd = null;
	                System.out.println("加载失败");
					admob.load_result(admob.AD_TYPE.applovin,false);
	            }
	        });
		}
	}
	
	public static void load_ad_thread(){
        Thread thd = new Thread(new Runnable() {
            @Override
            public void run() {
            	load_ad();
            }
        });
        thd.start();
	}
	
	/**
	 * This calls open_sdk on the caller's own thread, while payDobilling routes the show through
	 * the Handler.
	 */
	public static void show_ad(){
		open_sdk();
	}
	

	// 打开applovin显示广告
	private static void open_sdk(){
		System.out.println("Utils.applovin_interstitial.open_sdk()");
		// Nothing is shown until a load has succeeded; this path does not start a load.
		if (cachedAd == null) {
            System.out.println("showApplovinInterstitialAd : cachedAd = null");
            return;
        }
		
		// Each show creates a new dialog with its own display listener.
		AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(applovinSdk, Utils.main_activity);
        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener()
        {
			@Override
			public void adHidden(AppLovinAd ad) {
				System.out.println("adHidden");
				admob.reset_load_ad();
			}

			@Override
			public void adDisplayed(AppLovinAd ad) {
				System.out.println("adDisplayed");
				// Both display and hide call reset_load_ad, so admob is asked twice for each ad
				// shown.
				admob.reset_load_ad();
			}
        });
        adDialog.showAndRender(cachedAd);
	}

	public static void payDobilling(String str_pay,String str_code,String str_billing,String str_name,String str_price){
		System.out.println("Utils.applovin_interstitial.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		// The game is answered "0","0" before any load or show. A null str_billing then throws at
		// equals.
		Utils.pay_back_game("0","0");
		if(str_billing.equals("load")){
			load_ad_thread();
		} else {
			Message msg = new Message();
			msg.what = 101;
			Bundle bundle = new Bundle();
			bundle.putString("str_pay", str_pay);
			bundle.putString("str_billing", str_billing);
			bundle.putString("str_code", str_code);
			bundle.putString("str_name", str_name);
			bundle.putString("str_price", str_price);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
}
