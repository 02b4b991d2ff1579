// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: the SDK with the key
// that it reads, as the SDK does, from the manifest's meta-data applovin.sdk.key.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppLovinSdk {
	private static AppLovinSdk instance;
	private final String sdkKey;
	private final AppLovinAdService adService;

	private AppLovinSdk(String sdkKey) {
		this.sdkKey = sdkKey;
		adService = new AppLovinAdService(sdkKey != null && !sdkKey.isEmpty());
	}

	public static void initializeSdk(Context context) {
		try {
			instance = new AppLovinSdk(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("applovin.sdk.key"));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			initializeSdk(context);
		}
		return instance;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
