/*
 * Shows an Amazon interstitial. init sets the app key and creates the ad with amazon_adlistener,
 * which updates the shared is_load, is_loading and load_error fields. load_ad starts a request,
 * and load_ad_thread runs it on a new thread. payDobilling answers the game and posts code 101 to
 * the Handler. open_sdk then shows the loaded ad, or starts a background load if none is ready and
 * none is pending.
 */
package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;

public class amazon_interstial{
	private static InterstitialAd interstitialAd;

	private static boolean is_init = false;
	public static boolean is_load = false; // 是否加载成功
	private static boolean is_show = false;
	public static boolean is_loading = false; // 是否正在加载
	public static int load_error = 0; // 加载失败次数
	private static boolean is_call = false;
	private static long last_show_time = 0;

	// 统一处理消息
	private static Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("incomplete-switch")
		@Override
        public boolean handleMessage(Message msg) {
            // getData creates an empty Bundle when none was set, so for message 100 these strings
            // are all null.
            String str_billing,str_code,str_name,str_price;
            str_billing = msg.getData().getString("str_billing");
            str_code = msg.getData().getString("str_code");
            str_name = msg.getData().getString("str_name");
            str_price = msg.getData().getString("str_price");
			switch(msg.what){
				case 100:
					start_sdk();
					break;
				case 101:
					open_sdk(str_billing,str_code,str_name,str_price);
					break;
			}
            return false;
        }
    });

	// 初始化amazon广告
	public static void init(String keys){
		System.out.println("Utils.amazon_interstial.init()");
		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		// The ad and listener are created before the key is set, so if setAppKey throws, the ad
		// object exists but is_init stays false.
		interstitialAd =  new InterstitialAd(Utils.main_activity);
		interstitialAd.setListener(new amazon_adlistener());
		try{
			AdRegistration.setAppKey(keys);//Set the app key to be used for this session.
			is_init = true;
		}catch (final IllegalArgumentException e){
			System.out.println("IllegalArgumentException thrown: " + e.toString());
		}
	}
	
	// 启动sdk
	private static void start_sdk(){
		System.out.println("Utils.amazon_interstial.start_sdk()");
	}
	
	public static void load_ad(){
		if(is_loading){
			System.out.println("amazon is loading.");
		} else {
			is_loading = true;
			// When loadAd returns false, the flags are reset and the failure is reported to admob
			// right here.
			if(!interstitialAd.loadAd()){
				is_loading = false;
				is_load = false;
				admob.load_result(admob.AD_TYPE.amazon,false);
				System.out.println("The ad could not be loaded. Check the logcat for more information.");
            }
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
	public static void show_ad(){
		System.out.println("Utils.amazon_interstial.show_ad()");
		// The show time is recorded for the repeat check in open_sdk.
		last_show_time = System.currentTimeMillis();
		interstitialAd.showAd();
	}	
	
	// 打开amazon显示广告
	private static void open_sdk(final String str_billing,final String str_code,final String str_name,final String str_price){
		System.out.println("Utils.amazon_interstial.open_sdk()");
		if(is_load){
			long now_time = System.currentTimeMillis();
			// Times are in milliseconds, so only a show within 30 ms of the last one is dropped.
			// For example, with last 1000 and now 1020 the gap is 20, which is below 30, so it
			// returns. last_show_time starts at 0, so the first show passes.
			if(now_time-last_show_time<30){
				return;
			}
			Utils.view_text("AD开始显示");
			show_ad();
		} else {
			Utils.view_text("AD没有加载，无法显示");
			// A background load starts only when none is pending, so repeated show requests do not
			// stack loads.
			if(!is_loading){
				load_ad_thread();
			}
		}
	}
	
	// 支付接口调用
	public static void payDobilling(String str_pay,String str_code,String str_billing,String str_name,String str_price){
		System.out.println("Utils.amazon_interstial.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		Utils.pay_back_game("0","0");
		// Each call takes one off the failure count, but never below 0: 2 becomes 1, and 0 stays
		// 0.
		if(load_error>0){
			load_error--;
		}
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
