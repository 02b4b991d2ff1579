/*
 * Starts the game's Java side: onCreate reads the app name and keys from string resources and
 * inits Utils, then the billing, ad, offer and leaderboard helpers, and last the Invoker SDK. Each
 * resume reattaches the SDK and checks the sponsor helper, a pause detaches the SDK first, and
 * destroy terminates it before the activity goes.
 */
package com.telvazo.bubbleislandadventure;

import android.content.Intent;
import android.os.Bundle;

import com.dalvorio.Utils.Utils;
import com.dalvorio.Utils.admob;
import com.dalvorio.Utils.admob_interstitial;
import com.dalvorio.Utils.amazon_interstial;
import com.dalvorio.Utils.applovin;
import com.dalvorio.Utils.applovin_interstitial;
import com.dalvorio.Utils.chartboost_interstitial;
import com.dalvorio.Utils.googleplay;
import com.dalvorio.Utils.leaderbords;
import com.dalvorio.Utils.sponsor;

import net.qualeren.sdk.Invoker;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: loads the game's native library and starts the Java glue and the
 * screen-recording SDK with it.
 */
public class AppActivity extends Cocos2dxActivity {
	static {
		// Runs once, when the class is loaded, so before any instance's onCreate.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String app_name = getString(R.string.app_name);
		Utils.init(this, "en", getString(R.string.platform_id), getString(R.string.product_id));
		googleplay.init(app_name, getString(R.string.googleplay_app_id), getString(R.string.googleplay_app_key));
		admob_interstitial.init(app_name, "", getString(R.string.admob_ad_unit_id));
		amazon_interstial.init(getString(R.string.amazon_app_key));
		applovin.init(app_name);
		applovin_interstitial.init();
		chartboost_interstitial.init(getString(R.string.chartboost_app_id), getString(R.string.chartboost_app_signature));
		sponsor.init(app_name, getString(R.string.sponsorpay_app_id), getString(R.string.sponsorpay_security_token));
		leaderbords.init(this);
		admob.init();
		Invoker.initialize(this, new Bundle());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Invoker.attachActivity(this);
		// Runs on every resume, so also when the game comes back from a purchase or offer screen,
		// not only at the start.
		sponsor.check_sponsor();
	}

	@Override
	protected void onPause() {
		// The SDK is detached before super.onPause and terminated before super.onDestroy, the
		// reverse of onResume, where the attach follows super.
		Invoker.detachActivity();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Invoker.terminate();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check_result answers true when the billing helper did not take the result
		if (googleplay.check_result(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
