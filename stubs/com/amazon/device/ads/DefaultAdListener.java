// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which cannot be had here: the
// listener of an ad, with nothing done by default.
package com.amazon.device.ads;

public class DefaultAdListener {
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdDismissed(Ad ad) {
	}
}
