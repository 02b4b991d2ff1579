/*
 * Plays an AppLovin rewarded video and reports the outcome to the game through
 * Utils.payBackAction. init queues code 100, so start_applovin creates the SDK, the incentivized
 * ad and a progress dialog on the Handler's thread. payDobilling queues code 101, so open_applovin
 * either shows a preloaded video or preloads one behind the dialog and shows it when it arrives.
 * The loading and isVideoLoadOver fields carry that state between calls and callbacks.
 */
package com.dalvorio.Utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class applovin {
	public static boolean is_init = false;
	public static boolean is_open = false;
	private static String order_id = "";
	private static String billing_id = "";
	private static String AppName = "";
	private static String CpId = "";
	private static String AppId = "";
	private static String AppKey = "";
	/**
	 * This stays null until start_applovin runs, so a show request handled before that fails.
	 */
	private static AppLovinIncentivizedInterstitial myIncentInter = null;
	/**
	 * True while a preload is in flight; open_applovin returns at once during it, so only one
	 * preload runs at a time.
	 */
	private static boolean loading=false;
	/**
	 * True once a preload has succeeded and the video has not yet been shown.
	 */
	private static boolean isVideoLoadOver = false;
	private static ProgressDialog progressDialog = null;
	// 统一处理消息
	private static Handler mHandler = new Handler(new Handler.Callback() {
    	@SuppressWarnings("incomplete-switch")
		@Override
        public boolean handleMessage(Message msg) {
    		switch(msg.what){
    			case 100:
   					start_applovin();
   					break;
   				case 101:
   					open_applovin();
   					break;
    		}
            return false;
        }
    });
	
	// 启动applovin数据的启动
	public static void start_applovin(){
		AppLovinSdk.initializeSdk(Utils.main_activity);
		myIncentInter = AppLovinIncentivizedInterstitial.create(Utils.main_activity);
		
		// One dialog is made here and reused for every later preload.
		progressDialog = new ProgressDialog(Utils.main_activity);
		progressDialog.setMessage("Loading...");
		progressDialog.setCanceledOnTouchOutside(false);

		isVideoLoadOver = false;
		loading = false;
	}
	
	// 打开applovin显示广告
	public static void open_applovin(){
		System.out.println("Utils.applovin.open");
		if(loading){
			return;
		}
		
		System.out.println("Utils.applovin.open11");

		if(isVideoLoadOver){			
			showVideo();
		}else{
			System.out.println("Utils.applovin.open22");
			// loading is set before preload so that a request arriving meanwhile is dropped.
			loading = true;
			progressDialog.show();
			System.out.println("Utils.applovin.open33");
			myIncentInter.preload(new AppLovinAdLoadListener()
			{
				@Override
				public void adReceived(AppLovinAd ad){
					System.out.println("Utils.applovin.adReceived");
					// A received ad is played straight away, so the request that started the load
					// ends in playback; showVideo hides the dialog.
					loading = false;
					isVideoLoadOver = true;		
					showVideo();
				}
	
				@Override
				public void failedToReceiveAd(int errorCode){
					System.out.println("Utils.applovin.failedToReceiveAd:" +errorCode);
					loading = false;
					isVideoLoadOver = false;
					// On failure the dialog is dismissed and the game gets "0", so the request is
					// still answered.
					progressDialog.dismiss();
					Utils.payBackAction("0", "");
				}
			});
		}
	}
	
	private static void showVideo(){
		System.out.println("Utils.applovin.showVideo");
		
		// Cleared before showing, so the next open_applovin preloads a new video instead of
		// reusing this one.
		isVideoLoadOver=false;
		progressDialog.hide();
		
		// The reward listener tells the game: "1" once the reward is verified, "0" otherwise.
		myIncentInter.show(Utils.main_activity, applovinAdRewardListener);
	}

	// 初始化applovin数据
	public static void init(String app_name){
		AppName = app_name;
		System.out.println("applovin.init("+AppName+","+CpId+","+AppId+","+AppKey+").start");

		Message msg = new Message();
		msg.what = 100;
		mHandler.sendMessage(msg);
		// Set once the start message is queued, before start_applovin has run.
		is_init = true;
		System.out.println("applovin.init("+AppName+","+AppId+").end");
	}
	
	/**
	 * Unlike the interstitial wrappers, no immediate answer is sent; the game hears back only
	 * through payBackAction from a failed load or the reward listener.
	 */
	public static void payDobilling(String str_pay,String str_code,String str_billing,String str_name,String str_price){
		System.out.println("Utils.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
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
	
	
	
	/*
	 * 以下是applovin广告回调事件
	 */
	private static AppLovinAdRewardListener applovinAdRewardListener=new AppLovinAdRewardListener()
	{
		public void userDeclinedToViewAd(AppLovinAd ad)
		{
			System.out.println("Utils.applovin.userDeclinedToViewAd");
			Utils.payBackAction("0", "");
		}

		// Reward values are only logged here; the game is told that the reward was earned.
		public void userRewardVerified(AppLovinAd ad, Map response)
		{
			System.out.println("Utils.applovin.userRewardVerified");
			// The casts run before "1" is sent, so a non-String value in the map would throw
			// ClassCastException and skip that callback.
			String currencyName = (String) response.get("currency");
			String amountGiven = (String) response.get("amount");
			System.out.println("Utils.applovin.userRewardVerified.currencyName:" +currencyName);
			System.out.println("Utils.applovin.userRewardVerified.amountGiven:" +amountGiven);
			Utils.payBackAction("1", "");
		}

		public void userOverQuota(AppLovinAd ad, Map response)
		{
			System.out.println("Utils.applovin.userOverQuota");
			Utils.payBackAction("0", "");
		}

		public void userRewardRejected(AppLovinAd ad, Map response)
		{
			System.out.println("Utils.applovin.userRewardRejected");
			Utils.payBackAction("0", "");
		}

		public void validationRequestFailed(AppLovinAd ad, int error)
		{
			System.out.println("Utils.applovin.validationRequestFailed");
			Utils.payBackAction("0", "");
		}
	};

}
