package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Shows the numbers from min to max, formatted with an optional String.format pattern and
 * followed by an optional label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private int    min;
	private int    max;
	private String format;
	private String label;

	public NumericWheelAdapter(Context context, int min, int max) {
		this(context, min, max, null);
	}

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		return Math.max(max - min + 1, 0);
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = min + index;
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}
