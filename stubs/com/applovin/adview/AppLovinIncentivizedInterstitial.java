// Stand-in for the AppLovin SDK (com.applovin.adview), which cannot be had here: a rewarded video,
// preloaded through the SDK's ad service. A shown video is closed at once, before its end: the
// viewer declined it and earns no reward, unless a test's own call has the next one watched to its
// end, when its reward is verified. Results come on the main looper.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinIncentivizedInterstitial {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final AppLovinSdk sdk;
	private AppLovinAd video;
	private static Map<String, String> nextReward;

	private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
		this.sdk = sdk;
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
	}

	public void preload(final AppLovinAdLoadListener listener) {
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				video = ad;
				listener.adReceived(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	/** For a test: the next shown video is watched to its end and earns this reward. */
	public static void watchNextToEnd(String currency, String amount) {
		nextReward = Map.of("currency", currency, "amount", amount);
	}

	public void show(Activity activity, final AppLovinAdRewardListener listener) {
		final AppLovinAd shown = video;
		final Map<String, String> reward = nextReward;
		video = null;
		nextReward = null;
		main.post(() -> {
			if (reward != null) {
				listener.userRewardVerified(shown, reward);
			} else {
				listener.userDeclinedToViewAd(shown);
			}
		});
	}
}
