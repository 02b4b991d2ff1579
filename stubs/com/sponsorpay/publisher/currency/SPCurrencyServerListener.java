// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: hears the
// currency server's answer.
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {
	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);

	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);
}
