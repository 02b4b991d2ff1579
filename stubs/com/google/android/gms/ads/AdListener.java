// Stand-in for the AdMob SDK (com.google.android.gms.ads), which cannot be had here: the listener
// of an interstitial's load and close.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
