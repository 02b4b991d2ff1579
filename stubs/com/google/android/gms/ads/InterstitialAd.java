// Stand-in for the AdMob SDK (com.google.android.gms.ads), which cannot be had here: an interstitial
// that loads when it was given an ad unit id and fails otherwise; a shown ad is closed at once.
// Results come on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	// AdRequest.ERROR_CODE_INVALID_REQUEST of the SDK
	private static final int INVALID_REQUEST = 1;
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		main.post(() -> {
			loaded = adUnitId != null && !adUnitId.isEmpty();
			if (loaded) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		main.post(() -> listener.onAdClosed());
	}
}
