// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: start keeps the
// app's credentials, which the offer wall and the currency server then use.
package com.sponsorpay;

import android.app.Activity;
import android.provider.Settings;

import com.sponsorpay.credentials.SPCredentials;

public class SponsorPay {
	private static SPCredentials currentCredentials;

	/** Starts the SDK for the app; without a user id the device's id names the user. Answers the credentials token. */
	public static String start(String appId, String userId, String securityToken, Activity activity) {
		if (appId == null || appId.isEmpty()) {
			throw new IllegalArgumentException("SponsorPay needs an app id");
		}
		if (userId == null) {
			userId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		currentCredentials = new SPCredentials(appId, userId, securityToken);
		return currentCredentials.getCredentialsToken();
	}

	public static SPCredentials getCurrentCredentials() {
		if (currentCredentials == null) {
			throw new IllegalStateException("SponsorPay has not been started");
		}
		return currentCredentials;
	}
}
