// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the listener of an
// ad's load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
