/*
 * Wraps an array for a WheelView. The count is the array's length, and each row's text is
 * String.valueOf of its element, so a null element shows as "null".
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Shows the items of an array by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public T getObject(int index) {
		return items[index];
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
