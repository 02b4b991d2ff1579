// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the listener of an
// ad's display.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
