/*
 * Wraps an interstitial ad so that calls from the game become messages to one Handler, which
 * dispatches code 100 to create the ad object, 101 to show it and 102 to request one. init stores
 * the ad unit key and queues the creation step, so it must come first: start_admob reads AppKey,
 * and the load and show paths dereference interstitialAd. Load outcomes and ad closing are
 * reported to admob. The is_loading flag stops a second request while one is pending.
 */
package com.dalvorio.Utils;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class admob_interstitial {
	public static boolean is_init = false;
	public static boolean is_load = false;
	public static boolean is_open = false;
	public static boolean is_call = false;
	public static boolean is_wait = false;
	public static boolean is_loading = false;
	private static String order_id = "";
	private static String billing_id = "";
	private static String AppName = "";
	private static String CpId = "";
	private static String AppId = "";
	private static String AppKey = "";
	private static int sleep_time = 0;
	private static InterstitialAd interstitialAd;
	
	// 统一处理消息
	private static Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("incomplete-switch")
		@Override
        public boolean handleMessage(Message msg) {
            // Codes other than 100, 101 and 102 fall through and are ignored.
            switch(msg.what){
            case 100:
        		start_admob();
            	break;
            case 101:
            	open_admob();
            	break;
            case 102:
            	load_admob();
            	break;
            }
            return false;
        }
    });
	
	// 启动admob数据的启动
	public static void start_admob(){//绑定广告单元ID
		System.out.println("start_admob.start_admob()");
		// Each call builds a new ad object with its own listener, replacing any earlier one.
		interstitialAd =  new InterstitialAd(Utils.main_activity);
		interstitialAd.setAdUnitId(AppKey);

		// 绑定监听器
		interstitialAd.setAdListener(new AdListener(){
			public void onAdLoaded(){
				// is_loading is cleared on both success and failure, so a later load_admob is not
				// blocked.
				is_loading = false;
				is_load = true;
				System.out.println("admob_interstitial.onAdLoaded");
				admob.load_result(admob.AD_TYPE.admob,true);
			}
			
			public void onAdFailedToLoad(int error_code){
				is_loading = false;
				is_load = false;
				System.out.println("admob_interstitial.onAdFailedToLoad:"+error_code);
				admob.load_result(admob.AD_TYPE.admob,false);
			}
			
			public void onAdClosed(){//监听退出事件
				System.out.println("admob_interstitial.onAdClosed.");
				// On close, loading is handed back to admob rather than restarted here.
				admob.reset_load_ad();
			}
		});
	}
	
	public static void load_ad(){
		Message msg = new Message();
		msg.what = 102;
		mHandler.sendMessage(msg);
	}
	
	public static void show_ad(){
		Message msg = new Message();
		msg.what = 101;
		mHandler.sendMessage(msg);
	}

	public static void load_admob(){
		// A request is skipped while one is pending; the flag is set before loadAd and cleared
		// only by the listener.
		if(is_loading){
			System.out.println("admob is loading.");
		} else {
			is_loading = true;
			System.out.println("Utils.admob_interstitial.load_admob()");
			AdRequest adr = new AdRequest.Builder().build(); //广告构造器
			interstitialAd.loadAd(adr); //加载广告参数
		}
	}
	
	// 打开admob显示广告
	public static void open_admob(){
		// When no ad is loaded, nothing is shown and no load is started from here.
		if(interstitialAd.isLoaded()){
			System.out.println("Utils.admob_interstitial.isLoaded=true");
			interstitialAd.show();
			is_open= true;
		} else {
			System.out.println("Utils.admob_interstitial.isLoaded=false");
		}
	}
	
	// 初始化admob数据
	public static void init(String app_name,String app_id,String app_key){
		AppName = app_name;
		AppId = app_id;
		AppKey = app_key;
		System.out.println("admob_interstitial.init("+AppName+","+CpId+","+AppId+","+AppKey+").start");

		Message msg = new Message();
		msg.what = 100;
		mHandler.sendMessage(msg);
		// The flag is set once the creation message is queued, before start_admob has actually
		// run.
		is_init = true;
		System.out.println("admob_interstitial.init("+AppName+","+AppId+").end");
	}
	// 显示广告
	public static void show_admob(){
		Message msg = new Message();
		msg.what = 101;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The game always gets "0","0" first. Then str_billing picks the action: "load" queues a
	 * request (102), and any other value queues a show (101). A null str_billing throws at equals
	 * after the game has already been answered.
	 */
	public static void payDobilling(String str_pay,String str_code,String str_billing,String str_name,String str_price){
		is_call = true;
		System.out.println("Utils.admob_interstial.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		Utils.pay_back_game("0","0");
		Message msg = new Message();
		if(str_billing.equals("load")){
			msg.what = 102;
		} else {
			msg.what = 101;
		}
		mHandler.sendMessage(msg);
	}
}
