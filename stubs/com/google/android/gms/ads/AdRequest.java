package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request: nothing is fetched.
 */
public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
