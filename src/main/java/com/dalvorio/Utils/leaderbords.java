/*
 * Connects game leaderboard requests to leaderboard calls on the Cocos2d-x activity. payDobilling
 * checks the request, then do_billing picks an action code and posts it to a handler, which shows
 * the board, submits a score or fetches the player's rank. init must run first, since it stores
 * the activity and reads the leaderboard key from the app's string resources.
 */
package com.dalvorio.Utils;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.example.games.basegameutils.leaderbords_interface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class leaderbords {
	public static boolean is_init = false;
	private static String order_id = "";
	static Cocos2dxActivity cocos_activity;
	private static leaderbords_interface  lb_fun ;
	private static Handler mHandler ;
	static String leaderbords_key="";
	static {
		mHandler = new Handler(new HandlerCallback());
	}
	static class HandlerCallback implements Handler.Callback	{			

		@Override
		public boolean handleMessage(Message msg) {
        	String str_code = msg.getData().getString("str_code");
        	
        	switch (msg.what)
    		{
				case 100:
					cocos_activity.show_leaderboards(leaderbords_key);
					break;
				case 101:
					// after submitting, the rank is fetched as well
					cocos_activity.submit_sore(Integer.parseInt(str_code),leaderbords_key);
				// Case 101 has no break, so a submit falls into this case and the rank is fetched
				// after the score is sent.
				case 102:
					cocos_activity.get_rank(leaderbords_key,new leaderbords_interface(){
						public void onGetRank(String my_name,int my_rank){
				        	// The player's name and rank are sent back in place of the two billing
				        	// result codes.
				        	Utils.payBackAction(my_name,String.valueOf(my_rank));
						}
					});
					break;
    		}
			return false;
		}	
	}
	
	public static void payDobilling(final String str_pay, final String str_code,final String str_billing,final String str_name,final String str_price)
	{
		System.out.println("Utils.payDobilling(" + str_pay + "," + str_billing + "," + str_code  + ","+str_name+","+str_price+")");
		// A show request skips the login check; any other request needs a signed-in player,
		// otherwise code 0 is returned.
		if (str_code.indexOf("show")!=-1){
			do_billing("leaderbords",str_billing, str_code, str_name, str_price);
		}else if (cocos_activity.is_login()){
			do_billing("leaderbords",str_billing, str_code, str_name, str_price);
		}else{
			Utils.pay_back_game("0","0");
		}
	}
	
	public static void init(Cocos2dxActivity gc)
	{
		System.out.println("leaderbords.init().start");
		cocos_activity = gc;
		Resources res = gc.getResources();
		String pkgName = gc.getPackageName();
		// getIdentifier returns 0 when the string resource is absent, and getString then throws
		// Resources.NotFoundException.
		int res_id = res.getIdentifier("number_guesses_leaderboard","string", pkgName);
		leaderbords_key = res.getString(res_id);
	}
	
	/**
	 * The request keyword is in billing_index and the value in billing_code: payDobilling(...,
	 * str_code "submit", str_billing "1500") ends with submit_sore(1500, key). An unknown keyword
	 * shows the board.
	 */
	public static void do_billing(final String str_pay, final String billing_code, final String billing_index, final String item_name,
			final String item_price) {
		System.out.println("leaderbords.do_billing(" + str_pay + "," + billing_index + "," + billing_code  + ","+item_name+","+item_price+")");
		Message msg = new Message();
        Bundle bundle=new Bundle();
        if (billing_index.indexOf("show")!=-1){
        	msg.what=100;
        	bundle.putString("str_code",billing_code);
        }else if (billing_index.indexOf("getrank")!=-1){
        	msg.what=102;
        	bundle.putString("str_code",billing_code);
        }else if (billing_index.indexOf("submit")!=-1){
        	msg.what=101;
			bundle.putString("str_code",billing_code);
        }else{
        	msg.what=100;
			bundle.putString("str_code",billing_code);
        }
	    msg.setData(bundle);
	    mHandler.sendMessage(msg);
        // getrank is answered only by its onGetRank callback; other actions report code 1 at once,
        // submit included.
        if (msg.what!=102){
    	    Utils.payBackAction("1","");
        }
	}

}
