package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Replacement for the wheel library's WheelView, built on NumberPicker: it shows the adapter's
 * items, turns by touch, and tells its listeners when a turn starts and when it settles.
 */
public class WheelView extends NumberPicker {
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE && !scrolling)
					scrollingStarted();
				else if (scrollState == SCROLL_STATE_IDLE && scrolling)
					scrollingFinished();
			}
		});
		// A tap on the next item turns the wheel without a scroll of its own.
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (!scrolling) {
					scrollingStarted();
					scrollingFinished();
				}
			}
		});
	}

	private void scrollingStarted() {
		scrolling = true;
		for (OnWheelScrollListener listener : scrollingListeners)
			listener.onScrollingStarted(this);
	}

	private void scrollingFinished() {
		scrolling = false;
		for (OnWheelScrollListener listener : scrollingListeners)
			listener.onScrollingFinished(this);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = adapter.getItemText(i).toString();
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}
}
