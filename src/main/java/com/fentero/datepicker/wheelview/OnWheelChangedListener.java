package com.fentero.datepicker.wheelview;

public interface OnWheelChangedListener {

	/**
	 * Called after the current item of the wheel changed from oldValue to newValue.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
