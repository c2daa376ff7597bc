package com.fentero.datepicker.wheelview;

import android.view.View;

public interface DatePickerSureListener {

	/**
	 * date is the chosen value in the format the dialog documents; view is the sure button.
	 */
	void onSureClick(boolean isNow, String date, View view);
}
