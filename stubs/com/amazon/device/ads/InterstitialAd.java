// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which cannot be had here: an
// interstitial that loads when the session has an app key and fails otherwise; a shown ad is
// dismissed at once. Results come on the main looper.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler main = new Handler(Looper.getMainLooper());
	private DefaultAdListener listener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Activity activity) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	// False when a load is already under way, as the SDK answers.
	public boolean loadAd() {
		if (loading) {
			return false;
		}
		loading = true;
		final String key = AdRegistration.appKey;
		main.post(() -> {
			loading = false;
			loaded = key != null && !key.isEmpty();
			if (loaded) {
				listener.onAdLoaded(this, new AdProperties("INTERSTITIAL"));
			} else {
				listener.onAdFailedToLoad(this, new AdError("REQUEST_ERROR", "No app key was set"));
			}
		});
		return true;
	}

	public void showAd() {
		if (!loaded) {
			return;
		}
		loaded = false;
		main.post(() -> listener.onAdDismissed(this));
	}
}
