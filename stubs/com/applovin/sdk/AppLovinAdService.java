// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the ad service, whose
// loads succeed when the SDK has a key and fail otherwise. Results come on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
	// AppLovinErrorCodes.UNSPECIFIED_ERROR of the SDK
	private static final int UNSPECIFIED_ERROR = -1;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final boolean hasKey;

	AppLovinAdService(boolean hasKey) {
		this.hasKey = hasKey;
	}

	public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		main.post(() -> {
			if (hasKey) {
				listener.adReceived(new AppLovinAd());
			} else {
				listener.failedToReceiveAd(UNSPECIFIED_ERROR);
			}
		});
	}
}
