package com.fentero.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Bottom-aligned birthday picker: year (startYear up to the current year), month and day wheels.
 * The day wheel is refilled to fit the chosen year and month. builder() must run before the
 * setters, which use the views it creates.
 */
public class BirthDatePickerDialog {

	private Dialog       dialog;
	private Display      display;
	private Context      context;
	private WheelView    year, month, day;
	private TextView     mTvSure;
	/**
	 * 开始年份
	 */
	private int startYear = 1900;
	/**
	 * 结束年份 (今年)
	 */
	private int endYear;

	public BirthDatePickerDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		endYear = Calendar.getInstance().get(Calendar.YEAR);
	}

	public BirthDatePickerDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		LinearLayout lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		lLayout_content.addView(getDataPick());
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		return this;
	}

	/**
	 * The listener receives "yyyy-MM-dd", zero-padded; the first argument is always false.
	 */
	public BirthDatePickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String date = String.format("%04d-%02d-%02d", startYear + year.getCurrentItem(),
						month.getCurrentItem() + 1, day.getCurrentItem() + 1);
				onClickListener.onSureClick(false, date, v);
			}
		});
		return this;
	}

	private View getDataPick() {
		// The layout's wheels are named day, min and sec; here they hold year, month and day.
		View view = View.inflate(context, R.layout.wheel_date_picker, null);
		OnWheelChangedListener refillDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year = (WheelView) view.findViewById(R.id.day);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, startYear, endYear);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addChangingListener(refillDays);

		month = (WheelView) view.findViewById(R.id.min);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);
		month.addChangingListener(refillDays);

		day = (WheelView) view.findViewById(R.id.sec);
		day.setCyclic(false);
		updateDays();

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		// Without an old value the wheels show today.
		Calendar today = Calendar.getInstance();
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		return view;
	}

	/**
	 * Refills the day wheel with the days of the chosen month; the day index is kept within them.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, days, "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
	}

	private void setDate(int yearInt, int monthInt, int dayInt) {
		year.setCurrentItem(yearInt - startYear);
		month.setCurrentItem(monthInt - 1);
		day.setCurrentItem(dayInt - 1);
	}

	/**
	 * Expects "yyyy-MM-dd"; an empty value or one with another number of parts keeps today.
	 */
	public BirthDatePickerDialog setOldValue(String oldValue) {
		if (oldValue != null && !oldValue.equals("")) {
			String[] dates = oldValue.split("-");
			if (dates.length == 3) {
				setDate(Integer.parseInt(dates[0].trim()), Integer.parseInt(dates[1].trim()),
						Integer.parseInt(dates[2].trim()));
			}
		}
		return this;
	}

	public void show() {
		dialog.show();
	}
}
