package kankan.wheel.widget;

/**
 * Replacement for the wheel library's scroll listener: told when a turn of the wheel starts and
 * when it settles.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
