// Stand-in for the AppLovin SDK (com.applovin.adview), which cannot be had here: the dialog of an
// interstitial; a shown ad is displayed and hidden at once. Results come on the main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
	private final Handler main = new Handler(Looper.getMainLooper());
	private AppLovinAdDisplayListener listener;

	AppLovinInterstitialAdDialog() {
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		this.listener = listener;
	}

	public void showAndRender(final AppLovinAd ad) {
		main.post(() -> {
			listener.adDisplayed(ad);
			listener.adHidden(ad);
		});
	}
}
