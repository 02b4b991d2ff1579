package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class chartboost_interstitial {
	
	private static Handler mHandler ;
	public static boolean is_init = false;
	private static boolean is_load = false;
	private static boolean is_loading = false;
	private static Chartboost cb = null;
	public static int load_count = 0;
	static {
		mHandler = new Handler(new HandlerCallback());
	}
	static class HandlerCallback implements Handler.Callback	{			

		@Override
		public boolean handleMessage(Message msg) {
        	switch (msg.what)
    		{
			    case 100:
			    	start_sdk();
			    	break;
				case 101:
					open_sdk();
					break;
    		}
			
			return false;
		}	
	}

	public static void init(String app_id,String app_key) {
		System.out.println("Utils.chartboost.init");
        cb = Chartboost.sharedChartboost();
        cb.onCreate(Utils.main_activity, app_id, app_key, chartBoostDelegate);
    	cb.onStart(Utils.main_activity);	
    	cb.cacheInterstitial();
    	is_loading = true;
	}
	
	private static void start_sdk() {
		System.out.println("Utils.chartboost.start_sdk()");
	}
	
    public static void load_ad() {
    	load_count ++;
    	if (is_loading){
    		System.out.println("chartboost is loading.");
    	}else {
    		is_loading = true;
        	cb.cacheInterstitial();
    	}
    }
    
    public static void load_ad_thread() {
    	final Thread thd=new Thread(new Runnable() {
    	    public void run() {
    	    	load_ad();
    	    }

    	});
    	thd.start();
    }

    public static void show_ad() {
    	open_sdk();
    }
    
   private static void open_sdk(){
	    System.out.println("Utils.chartboost.open_sdk()");
		cb.showInterstitial();
	}
	
   
    private static ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
        
        /*
         * Chartboost delegate methods
         * 
         * Implement the delegate methods below to finely control Chartboost's behavior in your app
         */


        // Called before requesting an interstitial via the Chartboost servers.
        @Override
        public boolean shouldRequestInterstitial(String location) {
            System.out.println("shouldRequestInterstitial");
            return true;
        }
        
        // Called before displaying an interstitial.
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            System.out.println("shouldDisplayInterstitial");
            return true;
        }
        
        // Called after an interstitial has been loaded and cached.
        
        @Override
        public void didCacheInterstitial(String location) {
        	is_load = true;
        	is_loading = false;
            System.out.println("chartboost加载成功");
            if (load_count>0){
            	admob.load_result(admob.AD_TYPE.chartboost,true);
            }           
        }
        
        // Called after an interstitial has attempted to load but failed.
         
        @Override
        public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) {
        	is_load = false;
        	is_loading = false;
            System.out.println("chartboost加载失败" + " - " + error.name());
            if (load_count>0){
            	admob.load_result(admob.AD_TYPE.chartboost,false);
            }  
        }
          // Called after an interstitial has been dismissed.
         
        @Override
        public void didDismissInterstitial(String location) {	               
            System.out.println("chartboost显示成功");
            cb.clearCache();
            admob.reset_load_ad();
        }
        
        // This is called when an interstitial is about to be closed.
        @Override
        public void didCloseInterstitial(String location) {
            System.out.println("chartboost关闭" + "'" + location + "' CLOSED");
        }
        
        // This is called when an interstitial has been clicked.
        @Override
        public void didClickInterstitial(String location) {
        	System.out.println("chartboost点击事件" + "DID CLICK INTERSTITIAL '" + location + "'");
        }
         
        // This is called when an interstitial is shown.
        @Override
        public void didShowInterstitial(String location) {
        	System.out.println("chartboost显示成功" + "'" + location + "' SHOWN");
        }
        
        // This is called when the impression fails to register a click.
        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        	System.out.println("chartboost点击失败" + "FAILED TO RECORD CLICK " + (uri == null ? "null" : uri) + ", error: " + error.name());
        }
        
        // This is called when the user taps the close button on the App Wall page.               
        @Override
        public void didCloseMoreApps() {
            System.out.println("MORE APPS CLOSED");
        }
      

        /*
         * Additional Chartboost methods
         *
         * Below are some other methods of interest.
         * Implement these methods to understand more about Chartboost's lifecycle.
         */
       
        // Whether interstitials may be requested in the first session.
        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        // Whether a loading view is shown for MoreApps.
        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return false;
        }
        
        // Similar to didClickInterstitial. Called when the user clicks on a MoreApps destination.
        @Override
        public void didClickMoreApps() {
            System.out.println("MORE APPS CLICKED");
        }
        
        //  Called when the user dismisses the App Wall and is rerouted to the game.
        @Override
        public void didDismissMoreApps() {
            System.out.println("MORE APPS DISMISSED");
        }
        
        // Called after a MoreApps page has been loaded from the Chartboost servers and cached.
        @Override
        public void didCacheMoreApps() {
            System.out.println("MORE APPS CACHED");
        }
        
        // This is called when a MoreApps page is about to be displayed on the screen.
        @Override
        public void didShowMoreApps() {
            System.out.println("MORE APPS SHOWED");
        }
        
        // Called before requesting an App Wall via the Chartboost servers.
        @Override
        public boolean shouldRequestMoreApps() {
        return false;
        }

				@Override
				public void didFailToLoadMoreApps(CBError.CBImpressionError error) {
					System.out.println("MORE APPS REQUEST FAILED - " + error.name());
				}

				@Override
				public boolean shouldPauseClickForConfirmation(
						Chartboost.CBAgeGateConfirmation callback) {
					return false;
				}

				@Override
				public boolean shouldDisplayMoreApps() {
		            System.out.println("SHOULD DISPLAY MORE APPS?");
					return true;
				}
				
    };
	
    public static void payDobilling(final String str_pay, final String str_code,final String str_billing,final String str_name,final String str_price)
	{
		System.out.println("Utils.chartboost.payDobilling(" + str_pay + "," + str_billing + "," + str_code  + ","+str_name+","+str_price+")");
		Utils.pay_back_game("0","0");	
    	if (str_billing.equals("load")){
    		load_ad_thread();
    	}else{
            Message msg = new Message();
    	    msg.what=101;
    	    Bundle bundle=new Bundle();
    	    bundle.putString("str_pay",str_pay);
    	    bundle.putString("str_billing",str_billing);
    	    bundle.putString("str_code",str_code);
    	    bundle.putString("str_name",str_name);
    	    bundle.putString("str_price",str_price);
    	    msg.setData(bundle);
    	    mHandler.sendMessage(msg);	
    	}
	}
	
}
