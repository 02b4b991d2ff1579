// Stand-in for the AdMob SDK (com.google.android.gms.ads), which cannot be had here: an ad request,
// made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
