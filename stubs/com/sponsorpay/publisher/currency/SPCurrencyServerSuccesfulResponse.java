// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: the currency
// server's answer, the coins earned since the latest transaction.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccesfulResponse {
	private final double deltaOfCoins;

	public SPCurrencyServerSuccesfulResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
