package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Replacement for the wheel library's array adapter: the items a WheelView shows.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
