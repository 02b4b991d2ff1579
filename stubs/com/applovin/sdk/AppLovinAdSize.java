// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the size of an ad.
package com.applovin.sdk;

public enum AppLovinAdSize {
	INTERSTITIAL
}
