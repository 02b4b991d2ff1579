// Stand-in for Play in-app billing's helper code (com.google.play.billing.utils), which cannot be had here:
// the outcome of a billing operation: a response code, 0 for success, and a message.
package com.google.play.billing.utils;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
