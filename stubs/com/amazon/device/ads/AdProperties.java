// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which cannot be had here: what a
// loaded ad is.
package com.amazon.device.ads;

public class AdProperties {
	private final String adType;

	AdProperties(String adType) {
		this.adType = adType;
	}

	public String getAdType() {
		return adType;
	}
}
