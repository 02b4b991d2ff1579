// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which cannot be had here: the
// session's app key, which ads need to load.
package com.amazon.device.ads;

public final class AdRegistration {
	static String appKey;

	private AdRegistration() {
	}

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	// The key given is the session's key; an empty one is refused, and no ad loads with it.
	public static void setAppKey(String key) {
		appKey = key;
		if (key == null || key.isEmpty()) {
			throw new IllegalArgumentException("The app key must not be empty");
		}
	}
}
