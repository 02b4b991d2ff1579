// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: the offer wall's
// Intent, and the coins the user earned there, asked of the currency server (SPVirtualCurrencyConnector).
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.credentials.SPCredentials;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.currency.SPVirtualCurrencyConnector;

import java.util.HashMap;

public class SponsorPayPublisher {
	/** The offer wall's Intent, for the started SDK's credentials (else a RuntimeException). */
	public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen, String currencyName, HashMap<String, String> customParams) {
		Intent intent = new Intent("com.sponsorpay.publisher.OFFER_WALL");
		intent.putExtra("credentials", SponsorPay.getCurrentCredentials().getCredentialsToken());
		intent.putExtra("shouldStayOpen", shouldStayOpen);
		intent.putExtra("currencyName", currencyName);
		intent.putExtra("customParams", customParams);
		return intent;
	}

	/** Asks for the coins earned since the latest transaction; the answer comes on the main looper. */
	public static void requestNewCoins(Context context, final SPCurrencyServerListener listener, String currencyName) {
		Handler main = new Handler(Looper.getMainLooper());
		SPCredentials credentials;
		try {
			credentials = SponsorPay.getCurrentCredentials();
		} catch (IllegalStateException e) {
			error(main, listener, e.getMessage());
			return;
		}
		String token = credentials.getSecurityToken();
		if (token == null || token.isEmpty()) {
			// the currency server signs its answers with the security token: without one none can be trusted
			error(main, listener, "no security token to check the currency server's answer with");
			return;
		}
		final SPCurrencyServerSuccesfulResponse response = new SPCurrencyServerSuccesfulResponse(
				SPVirtualCurrencyConnector.takeNewCoins(credentials.getCredentialsToken()));
		main.post(new Runnable() {
			public void run() {
				listener.onSPCurrencyDeltaReceived(response);
			}
		});
	}

	private static void error(Handler main, final SPCurrencyServerListener listener, String message) {
		final SPCurrencyServerErrorResponse response = new SPCurrencyServerErrorResponse(message);
		main.post(new Runnable() {
			public void run() {
				listener.onSPCurrencyServerError(response);
			}
		});
	}
}
