// Stand-in for the AppLovin SDK (com.applovin.adview), which cannot be had here: a rewarded video,
// preloaded through the SDK's ad service. A shown video is closed at once, before its end: the
// viewer declined it and earns no reward. Results come on the main looper.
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

public class AppLovinIncentivizedInterstitial {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final AppLovinSdk sdk;
	private AppLovinAd video;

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

	public void show(Activity activity, final AppLovinAdRewardListener listener) {
		final AppLovinAd shown = video;
		video = null;
		main.post(() -> listener.userDeclinedToViewAd(shown));
	}
}
