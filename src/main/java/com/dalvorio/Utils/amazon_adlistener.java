/*
 * Receives the Amazon interstitial callbacks. It updates the public flags and error count in
 * amazon_interstial, shows a short on-screen text through Utils.view_text, and reports load
 * results and dismissal to admob.
 */
package com.dalvorio.Utils;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

public class amazon_adlistener extends DefaultAdListener {
	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties){
        amazon_interstial.is_loading = false;
		amazon_interstial.is_load = true;
		amazon_interstial.load_error = 0;
        System.out.println("amazon."+adProperties.getAdType().toString() +" ad loaded successfully.");
        Utils.view_text("amazon加载成功");
        admob.load_result(admob.AD_TYPE.amazon,true);
	}
	
	
	@Override
	public void onAdFailedToLoad(Ad view, AdError error){
        amazon_interstial.is_loading = false;
		amazon_interstial.is_load = false;
		// load_error goes up by one on each failure and is reset to 0 on the next successful load.
		amazon_interstial.load_error++;
		System.out.println("amazon.Ad failed to load. Code: " + error.getCode() + ", Message: "+ error.getMessage());
		Utils.view_text("amazon加载失败");
		admob.load_result(admob.AD_TYPE.amazon,false);
	}

	
	@Override
	public void onAdDismissed(Ad ad){
		System.out.println("amazon.Ad has been dismissed by the user.");
		Utils.view_text("amazon显示成功");
		// Dismissal hands loading back to admob rather than reloading here.
		admob.reset_load_ad();
	}
}
