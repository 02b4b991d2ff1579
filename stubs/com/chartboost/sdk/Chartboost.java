// Stand-in for the Chartboost SDK (com.chartboost.sdk), which cannot be had here: caches an
// interstitial when it was given an app id and signature and fails otherwise; a shown interstitial
// is closed at once. The delegate hears of it on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {
	private static final String LOCATION = "Default";
	private static Chartboost shared;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean hasApp;
	private ChartboostDelegate delegate;
	private boolean cached;

	// What the SDK hands to the delegate when a click waits for the user's age confirmation.
	public interface CBAgeGateConfirmation {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		hasApp = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
		this.delegate = delegate;
	}

	public void onStart(Activity activity) {
	}

	public void cacheInterstitial() {
		final boolean loads = hasApp;
		main.post(() -> {
			cached = loads;
			if (loads) {
				delegate.didCacheInterstitial(LOCATION);
			} else {
				delegate.didFailToLoadInterstitial(LOCATION, CBError.CBImpressionError.NO_AD_FOUND);
			}
		});
	}

	public void showInterstitial() {
		if (!cached) {
			return;
		}
		cached = false;
		main.post(() -> {
			delegate.didShowInterstitial(LOCATION);
			delegate.didCloseInterstitial(LOCATION);
			delegate.didDismissInterstitial(LOCATION);
		});
	}

	public void clearCache() {
		cached = false;
	}
}
