// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: the currency
// server's refusal.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {
	private final String message;

	public SPCurrencyServerErrorResponse(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "currency server error: " + message;
	}
}
