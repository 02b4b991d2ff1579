/*
 * Cycles through interstitial ad networks to load one ad at a time, then shows whichever one
 * loaded. `load_ad_type` walks the `AD_TYPE` range, `show_ad_type` holds the network whose ad is
 * ready, and `is_loading` blocks overlapping loads. `load_ad` starts a network's load on a new
 * thread, and the network reports back through `load_result`. On failure, `load_next_ad` advances
 * the type and schedules another `load_ad` via message 102. `payDobilling`, reached through
 * `Utils`' reflection, either starts a load or, after 2.5 seconds, shows the ready ad via message
 * 101 and then loads again.
 */
package com.dalvorio.Utils;

import android.os.Handler;
import android.os.Message;

public class admob {
	/**
	 * `min` and `max` bound the rotation and equal the first and last network values. `nothing`
	 * (0) means no ad is ready.
	 */
	interface AD_TYPE {
			int min = 101;
	        int nothing = 0;
	        int applovin = 101;
	        int amazon = 102;
	        int admob = 103;
	        int chartboost = 104;
	        int max = 104;
    }

    public static int load_ad_type = AD_TYPE.min;
    /**
     * Stays `nothing` until a load succeeds. While it holds a network, new loads are refused.
     */
    public static int show_ad_type = AD_TYPE.nothing;
    public static boolean is_loading = false;
    public static boolean is_call = false;
    /**
     * Read by the delay thread when it runs, so the delay set by the latest `load_next_ad`
     * applies.
     */
    public static int loop_time = 1000;

	// sdk函数
	public static void init(){
		reset_load_ad();
	}
	
	// 加载下一个广告
	public static void load_next_ad() {
		// Does nothing while a load is in flight or an ad is already ready, which keeps one load
		// running at a time.
		if(is_loading || show_ad_type != AD_TYPE.nothing){
			return;
		}
		
		load_ad_type++;
		// Wrapping slows the retry. For example, a failure at 104 makes the next type 105, which
		// wraps to 101 with a 2000 ms wait; a failure at 102 moves to 103 with 1000 ms.
		if (load_ad_type>AD_TYPE.max) {
			load_ad_type = AD_TYPE.min;
			loop_time = 2000;
		}else{
			loop_time = 1000;
		}
			 
		// 按loop_time控制间隔
		Thread thd = new Thread(new Runnable() {
			    @Override
			    public void run() {
			        try {
			            Thread.currentThread().sleep(loop_time);
			        } catch (InterruptedException e) {
			            e.printStackTrace();
			        }

			        Message msg = new Message();
			        msg.what = 102;
			        mHandler.sendMessage(msg);
			    }
			});
			thd.start();
	}
	
	/**
	 * Starts a fresh rotation at the first network with no ad marked ready.
	 */
	public static void reset_load_ad() {
        load_ad_type = AD_TYPE.min;
        show_ad_type = AD_TYPE.nothing;
        
    	load_ad();
	}
	
	// 加载广告
	public static void load_ad() {
	        // A request made while loading only logs. A request made while an ad is ready does
	        // nothing.
	        if(is_loading){
	            Utils.view_text("ad is loading.");
	        }else if(show_ad_type == AD_TYPE.nothing) {
	            Utils.view_text("开始加载("+load_ad_type+")");
	            is_loading = true;
		    	System.out.println("load_ad_type:"+load_ad_type);
		    	
		    	// The network's load runs on a new thread, and its outcome must come back through
		    	// `load_result` to clear `is_loading`.
		    	Thread thd = new Thread(new Runnable() {
				    @Override
				    public void run() {
				    	switch (load_ad_type) {
				    		case AD_TYPE.applovin:
				    			applovin_interstitial.load_ad();
				    			break;
				    		case AD_TYPE.amazon:
				    			amazon_interstial.load_ad();
				    			break;
				    		case AD_TYPE.admob:
				    			admob_interstitial.load_ad();
				    			break;
				    		case AD_TYPE.chartboost:
				    			chartboost_interstitial.load_ad();
				    			break;
				    		default:
				    			Utils.view_text("ad is nothing.");
					    		break;
				    	}
				    }
				});
				thd.start();
	        }
	}
	
    public static void load_result(int type, boolean is_success) {
        is_loading = false;
    	System.out.println("Utils.admob.load_result("+type+","+is_success+")");
        Utils.view_text("加载结果("+type+","+is_success+")");
        if(is_success){
        	// A successful type becomes the one `open_sdk` shows. No further load starts until
        	// `show_ad_type` returns to `nothing`.
        	show_ad_type = type;
        }else{
        	System.out.println("失败之后继续加载下一个");
            load_next_ad();
        }
    }
	
	// 执行广告
	public static void open_sdk() {
    	// Shows the ad of the network that last loaded successfully, or only logs when none is
    	// ready.
    	System.out.println("Utils.admob.open_sdk:" + show_ad_type);
		    	switch (show_ad_type) {
		    		case AD_TYPE.applovin:
		    			applovin_interstitial.show_ad();
		    			break;
		    		case AD_TYPE.amazon:
		    			amazon_interstial.show_ad();
		    			break;
		    		case AD_TYPE.admob:
		    			admob_interstitial.show_ad();
		    			break;
		    		case AD_TYPE.chartboost:
		    			chartboost_interstitial.show_ad();
		    			break;
		    		default:
		    			Utils.view_text("ad is nothing.");
		    			break;
		    	}
	}
	
	// 执行支付（接口）
	public static void payDobilling(String str_pay, String str_code, String str_billing, String str_name, String str_price){
		System.out.println("Utils.admob("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		
		// 通知支付中
		Utils.payBackAction("0","0");
		Utils.view_text("ad");
		is_call = true;
	
		// 执行广告
		if (str_billing.equals("load")) {
			load_ad();
		}else{
			// "load" starts a load. Any other billing value shows the ready ad, or only logs if
			// none is ready.
			if(show_ad_type == AD_TYPE.nothing){
				Utils.view_text("ad is nothing.");
			}else{
				// 延迟2500毫秒后展示
				Thread thd = new Thread(new Runnable() {
				    @Override
				    public void run() {
				        try {
				            // Waits 2.5 seconds off the handler thread, then posts 101 so
				            // `open_sdk` runs on the handler's thread.
				            Thread.currentThread().sleep(2500);
				        } catch (InterruptedException e) {
				            e.printStackTrace();
				        }

				        Message msg = new Message();
				        msg.what = 101;
				        mHandler.sendMessage(msg);
				    }
				});
				thd.start();
			}
		}
	}

	/**
	 * Created when the class is initialised and bound to that thread's Looper. All delayed loads
	 * and shows arrive here.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				// Case 101 has no break, so after showing an ad it falls through to `load_ad`.
				case 101:
					open_sdk();
					// 展示后继续执行加载
				case 102:
					load_ad();
					break;
			}
			return false;
		}
	});
	
}
