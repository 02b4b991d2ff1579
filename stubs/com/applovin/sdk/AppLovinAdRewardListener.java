// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the listener of a
// rewarded video's reward.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
	void userDeclinedToViewAd(AppLovinAd ad);

	void userRewardVerified(AppLovinAd ad, Map<String, String> response);

	void userOverQuota(AppLovinAd ad, Map<String, String> response);

	void userRewardRejected(AppLovinAd ad, Map<String, String> response);

	void validationRequestFailed(AppLovinAd ad, int errorCode);
}
