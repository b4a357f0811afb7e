package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob banner, with no network: a grey bar that shows once loaded. A click on it
 * is an ad click that leaves the app.
 */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onAdLeftApplication();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getSuggestedMinimumHeight());
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Shows at once, unlike AdMob, which fetches over the network and may fail to load.
		setVisibility(VISIBLE);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
