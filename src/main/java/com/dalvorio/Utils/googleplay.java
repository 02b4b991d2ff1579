/*
 * Wraps Google Play in-app billing for the game: init stores the keys and posts a message so that
 * start_googleplay builds the IabHelper and its three listeners on the handler's thread.
 * payDobilling then routes each game request to an already-owned shortcut, an inventory query or a
 * purchase flow. Results go back through Utils.payBackAction, often queued onto the Cocos2d-x GL
 * thread. query_re_premium and query_re_golds are shared state, filled by the inventory, consume
 * and purchase listeners and read when reporting to the game. The activity's onActivityResult must
 * forward to check_result for a purchase flow to finish.
 */
package com.dalvorio.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.play.billing.utils.IabHelper;
import com.google.play.billing.utils.IabResult;
import com.google.play.billing.utils.Inventory;
import com.google.play.billing.utils.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class googleplay {
	static IabHelper mHelper;	
	/**
	 * Request code passed to launchPurchaseFlow; handleActivityResult uses it to recognise the
	 * purchase activity's result.
	 */
	private static final int RC_REQUEST = 10001; // google play request code.	
	public static boolean is_init = false;
	public static boolean is_open = false;
	private static String order_id = "";
	private static String billing_id = "";
	private static String AppName = "";
	private static String CpId = "";
	private static String AppId = "";
	private static String AppKey = "";
	/**
	 * Set to 1 when a premium purchase is found in inventory or just bought; payDobilling uses it
	 * to skip buying premium again.
	 */
	public static int query_re_premium = 0;
	/**
	 * Running total of gold credited by successful consumes, e.g. 100_golds and 650_golds consumed
	 * give 750.
	 */
	public static int query_re_golds = 0;
	private static boolean mSubscribedToInfiniteGas = false;
	/**
	 * Set by payDobilling before a purchase flow; while true, the consume listener does not add to
	 * query_re_golds.
	 */
	private static boolean is_call = false;
	/**
	 * Built with no Looper argument, so the handler runs on the looper of the thread that first
	 * loads this class; every billing call below runs there. Message codes: 100 setup, 101
	 * purchase, 102 inventory query, 103 premium status toast.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
        	String str_billing = msg.getData().getString("str_billing");
        	String str_code = msg.getData().getString("str_code");
        	String str_name = msg.getData().getString("str_name");
        	String str_price = msg.getData().getString("str_price");
			switch (msg.what) {
			case 100:
				start_googleplay();
				break;
			case 101:
				open_googleplay(str_billing,str_code,str_name,str_price);
				break;
			case 102:
				mHelper.queryInventoryAsync(mGotInventoryListener);
				break;
			case 103:
				Toast.makeText(Utils.main_context, "googleplay.premium is status: " + query_re_premium, Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});

	/**
	 * Setup is asynchronous: only the setup callback sets mSetupDone inside the helper, so
	 * payDobilling rejects calls until it has finished. The listeners are assigned here, so a
	 * query or purchase sent before this runs would find them null.
	 */
	public static void start_googleplay() {
		mHelper = new IabHelper(Utils.main_activity, AppKey);
		if (mHelper != null) {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					System.out.println("Utils.googleplay.Setup finished.");

					if (!result.isSuccess()) {
						// There was a problem, do not report
						System.out.println("Utils.googleplay.Problem setting up in-app billing: " + result);
					} else {
						is_init = true;
						System.out.println("Utils.googleplay.Setup successful. Querying inventory.");
					}
				}
			});
		}
		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				System.out.println("Utils.googleplay.Query inventory finished.");
				// A failed query reports nothing to the game.
				if (result.isFailure()) {
					System.out.println("Utils.googleplay.Failed to query inventory: " + result);
				} else {
					System.out.println("Utils.googleplay.Query inventory was successful.");
					Purchase premiumPurchase = inventory.getPurchase("premium");
					if (premiumPurchase != null) {
							query_re_premium = 1;
					}
					// queueEvent runs the callback on the GL thread, where the game code expects
					// it; it reads the counters when it runs.
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							System.out.println("Utils.googleplay.query_re_premium.");
							Utils.payBackAction(String.valueOf(query_re_premium), String.valueOf(query_re_golds));
						}
					});
					// Each gold SKU found is consumed so it can be bought again; each successful
					// consume credits its amount in mConsumeFinishedListener.
					Purchase gasPurchase1 = inventory.getPurchase("100_golds");
					if (gasPurchase1 != null) {
						mHelper.consumeAsync(gasPurchase1, mConsumeFinishedListener);
					}
					Purchase gasPurchase2 = inventory.getPurchase("210_golds");
					if (gasPurchase2 != null) {
						mHelper.consumeAsync(gasPurchase2, mConsumeFinishedListener);
					}
					Purchase gasPurchase3 = inventory.getPurchase("650_golds");
					if (gasPurchase3 != null) {
						mHelper.consumeAsync(gasPurchase3, mConsumeFinishedListener);
					}
					Purchase gasPurchase4 = inventory.getPurchase("1300_golds");
					if (gasPurchase4 != null) {
						mHelper.consumeAsync(gasPurchase4, mConsumeFinishedListener);
					}

					System.out.println("Utils.googleplay.Initial inventory query finished; enabling main UI.");
				}
			}
		};
		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				System.out.println("Utils.googleplay.Consumption finished. Purchase: " + purchase + ", result: " + result);

				if (result.isSuccess()) {
					// successfully consumed, so credit the golds of the consumed sku
					System.out.println("Utils.googleplay.Consumption successful. Provisioning.");
					if (!is_call) {
						// Only these four SKUs are credited; a consumed SKU with any other name
						// adds nothing.
						if (purchase.getSku().equals("100_golds")) {
							query_re_golds += 100;
						} else if (purchase.getSku().equals("210_golds")) {
							query_re_golds += 210;
						} else if (purchase.getSku().equals("650_golds")) {
							query_re_golds += 650;
						} else if (purchase.getSku().equals("1300_golds")) {
							query_re_golds += 1300;
						}
					}
				} else {
					System.out.println("Utils.googleplay.Error while consuming: " + result);
				}
				System.out.println("Utils.googleplay.End consumption flow.");
			}
		};
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// Cleared first so the flag is false whatever the result.
				is_open = false;
				System.out.println("Utils.googleplay.Purchase finished: " + result + ", purchase: " + purchase);

				if (result.isFailure()) {
					System.out.println("Utils.googleplay.Error purchasing: " + result);
					// Code 2 tells the game the purchase failed or was cancelled.
					Utils.payBackAction("2","0");
					return;
				} else {
					int re_code =Integer.parseInt("1");
					if (re_code == 1) {
						// Premium is kept as an owned item; every other SKU is consumed at once,
						// so gold is credited through the consume listener.
						if (purchase.getSku().equals("premium")) {
								query_re_premium = 1;
						} else {
							mHelper.consumeAsync(purchase, mConsumeFinishedListener);
						}
						zhuque_statistics.pay();
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
							@Override
							public void run() {
								// Code 1 reports success right away, before the async consume
								// finishes.
								Utils.payBackAction("1","0");
							}
						});
					}
					
					System.out.println("Utils.googleplay.Purchase successful.");
				}
			}
		};
	}
	
	public static void open_googleplay(String str_billing,String str_code,String str_name,String str_price) {
		
		System.out.println("Utils.googleplay.Buy gas button clicked.");

		// launch the purchase UI flow.
		// We will be notified of completion via mPurchaseFinishedListener
		is_open = true;
		System.out.println("Utils.googleplay.Launching purchase flow for gas.");

		// an empty developer payload is passed
		String mypurchasetoken = "";
		mHelper.launchPurchaseFlow(Utils.main_activity, str_billing, RC_REQUEST,mPurchaseFinishedListener, mypurchasetoken);
		
	}
	
	/**
	 * Returns true when the helper did not handle the result, meaning the caller should process it
	 * itself; false when it was the billing flow's result.
	 */
	public static boolean check_result(int requestCode, int resultCode, Intent data){
		boolean is_return = false;
		System.out.println("check_result("+requestCode+","+resultCode+","+data+")");
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			is_return = true;
			System.out.println("Utils.googleplay.check_result return true.");
		} else {
			is_return = false;
			System.out.println("Utils.googleplay.onActivityResult handled by IABUtil.");
		}
		return is_return;
	}
		
	// Listener that's called when we finish querying the items and
	// subscriptions we
	// own
	private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

	public static void init(String app_name, String app_id,String app_key) {
		AppName = app_name;
		AppId = app_id;
		AppKey = app_key;
		System.out.println("googleplay.init(" + AppName + "," + CpId + "," + AppId + "," + AppKey + ").start");
		Utils.pay_class_name = "googleplay";
		Message msg = new Message();
		msg.what = 100;
		mHandler.sendMessage(msg);
		// Set before the posted setup has run; readiness for billing is checked through
		// mHelper.mSetupDone, not this flag.
		is_init = true;
		System.out.println("googleplay.init(" + AppName + "," + AppId + ").end");
	}
	
	public static void payDobilling(final String str_pay, final String str_code,final String str_billing,final String str_name,final String str_price)
	{
		System.out.println("Utils.payDobilling(" + str_pay + "," + str_billing + "," + str_code  + ","+str_name+","+str_price+")");
		//判断是否已经购买了
		if (str_billing.equals("premium")&&query_re_premium==1){
			  Utils.payBackAction("1","0");
		}else if ((!mHelper.mSetupDone)){
			System.out.println("googleplay is not set up.");
            // Code 0 tells the game billing is unavailable.
            Utils.payBackAction("0","0");
		}else if (str_billing.equals("query")){
            Message msg = new Message();
    	    msg.what=102; 
    	    mHandler.sendMessage(msg);	
		}else{
			// The gold total is cleared and consume crediting is turned off before the purchase,
			// so this purchase is reported only with code 1.
			query_re_golds = 0;
			is_call = true;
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
