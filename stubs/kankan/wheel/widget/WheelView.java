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

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each step the user turns, by a tap or a drag, starts and settles a turn.
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Both events fire together on every step, unlike the wheel library, where a whole
				// fling starts once and settles once.
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingStarted(WheelView.this);
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingFinished(WheelView.this);
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = adapter.getItemText(i).toString();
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
