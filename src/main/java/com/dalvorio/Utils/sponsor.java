/*
 * Wraps the SponsorPay SDK for the host app's offer wall, keeping credentials and state in static
 * fields. init stores the app id and key and queues message 100, whose handler starts the SDK.
 * payDobilling stores the toast template and queues message 101, which opens the offer wall for
 * the "Gold" currency and sets is_open. A later check_sponsor call clears is_open, asks the SDK
 * for newly earned coins and reports the outcome through Utils.payBackAction.
 */
package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.credentials.SPCredentials;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.currency.SPVirtualCurrencyConnector;

public class sponsor{
	/**
	 * Set right after the start message is queued, so it can be true before start_sponsor has
	 * actually run.
	 */
	public static boolean is_init = false;
	/**
	 * Set only after the offer wall activity launched; check_sponsor clears it, so each opening
	 * leads to one coin request.
	 */
	public static boolean is_open = false;
	private static String order_id = "";
	private static String billing_id = "";
	private static String AppName = "";
	private static String CpId = "";
	private static String AppId = "";
	private static String AppKey = "";
	private static String MsgText = "";
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that first loads
	 * this class, and both SDK calls run there.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() { 
        public boolean handleMessage(Message msg) { 
            switch (msg.what) {
            case 100:
            	{
            		start_sponsor();
            	}
            	break;
            case 101:
            	{
            		open_offerWall();
            	}
            	break;
			}
			return false; 
		} 
	}); 
	public static void start_sponsor(){
		try {
			// A failed start is only logged, so later offer wall or coin calls still run against
			// an unstarted SDK.
			SponsorPay.start(AppId, null, AppKey, Utils.main_activity);
		} catch (RuntimeException e) {
			System.out.println("SponsorPay.start.catch:"+e.getLocalizedMessage());
		}
	}
	public static void open_offerWall(){
		try{
			// Request code 5689 identifies this launch in the activity's result callback; "Gold"
			// must match the currency in check_sponsor.
			Utils.main_activity.startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(Utils.main_activity, true, "Gold", null),5689);
		}catch(RuntimeException ex){
			System.out.println("ex sponsor error:"+ex.getMessage());
			// On launch failure the caller gets code "2" with amount "0" and is_open stays false.
			Utils.payBackAction("2", "0");
			return;
		}
		is_open=true;
	}
	/**
	 * Does nothing unless an offer wall was opened since the last call, so repeated calls cannot
	 * repeat the coin request.
	 */
	public static void check_sponsor(){
		if(is_open){
			is_open = false;
			try{
				SPCredentials credentials = SponsorPay.getCurrentCredentials();
				// Looks up the last transaction id for the current credentials before the delta
				// request.
				SPVirtualCurrencyConnector.fetchLatestTransactionId(Utils.main_activity, credentials.getCredentialsToken());
				SPCurrencyServerListener requestListener = new SPCurrencyServerListener() {
			        @Override
			        public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
			              Utils.payBackAction("1", "0");
			        }
			        @Override
			        public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response) {
			        	int gold_count = (int)response.getDeltaOfCoins();
			        	Utils.payBackAction("1", String.valueOf(gold_count));
			            // MsgText comes from payDobilling; with "You got xxx" and 25 coins the
			            // toast shows "You got 25".
			            String msg = MsgText.replace("xxx", String.valueOf(gold_count));
			            Toast.makeText(Utils.main_context,msg,Toast.LENGTH_SHORT).show();
			        }
			    };
			    SponsorPayPublisher.requestNewCoins(Utils.main_activity, requestListener, "Gold");		
			}catch(RuntimeException ex){
				System.out.println("Exception from SDK:" + ex.getMessage());
		        // SDK exceptions are reported like a server error: code "1" with amount "0".
		        Utils.payBackAction("1", "0");  
			}
		}
	}
	/**
	 * Only stores values and queues the start, so the SDK starts later on the handler's looper.
	 */
	public static void init(String app_name,String app_id,String app_key){
		AppName = app_name;
		AppId = app_id;
		AppKey = app_key;
		System.out.println("sponsor.init("+AppName+","+CpId+","+AppId+").start");
        Message msg=new Message();
        msg.what=100;
        mHandler.sendMessage(msg);
        is_init=true; 
        System.out.println("sponsor.init("+AppName+","+AppId+").end");
	}
	public static void payDobilling(String str_pay,String str_code,String str_billing,String str_name,String str_price){
		System.out.println("Utils.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
        // The code argument doubles as the toast template that check_sponsor fills with the coin
        // count.
        MsgText = str_code;
		Message msg=new Message();
        msg.what=101;
        Bundle bundle = new Bundle();//创建并实例化Bundle对象
        bundle.putString("str_pay",str_pay);
        bundle.putString("str_billing",str_billing);
        bundle.putString("str_code",str_code);
        bundle.putString("str_name",str_name);
        bundle.putString("str_price",str_price);
        msg.setData(bundle);//Bundle与Message绑定
        mHandler.sendMessage(msg);
	}
}
