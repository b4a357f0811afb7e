package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony video ad: ready once its zone is configured; a shown video starts
 * and finishes as soon as the caller returns.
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
		// the video plays after the caller returns, as a screen of its own would
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdColonyAdStarted(AdColonyVideoAd.this);
					listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
				}
			}
		});
	}
}
