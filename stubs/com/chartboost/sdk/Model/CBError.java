// Stand-in for the Chartboost SDK (com.chartboost.sdk.Model), which cannot be had here: the errors
// that its delegate is told of.
package com.chartboost.sdk.Model;

public final class CBError {
	private CBError() {
	}

	public enum CBImpressionError {
		NO_AD_FOUND
	}

	// No click is ever made here, so there is no click error either.
	public enum CBClickError {
	}
}
