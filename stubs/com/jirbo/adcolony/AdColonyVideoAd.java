package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony video ad: ready once its zone is configured; a shown video starts
 * and finishes at once.
 */
public class AdColonyVideoAd extends AdColonyAd {
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isReady() {
		return AdColony.zones.contains(zoneId);
	}

	public void show() {
		if (listener != null) {
			listener.onAdColonyAdStarted(this);
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
