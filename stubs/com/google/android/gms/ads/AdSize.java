package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad size (not on Maven Central): only the sizes the app asks for.
 */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}
