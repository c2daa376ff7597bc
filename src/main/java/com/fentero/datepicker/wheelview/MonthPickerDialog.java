/*
 * Shows a dialog pinned to the bottom of the screen with a year wheel and a month wheel. The range
 * runs from startYear/startMonth to the end year and month given to the constructor, and the
 * choice is reported as "year-month" to a DatePickerSureListener. Call the constructor, then
 * builder(), then setTitle, setOnSureClick, setOldValue or the cancel setters, then show().
 * builder() creates the title view, the wheels and the Dialog they use. A month wheel index means
 * a different month depending on the year: in the start year it counts from startMonth, in other
 * years from January.
 */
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

public class MonthPickerDialog {

	private LinearLayout     lLayout_content;
	private Dialog           dialog;
	private Display          display;
	private Context          context;
	private WheelView        year, month;
	private TextView         txt_cancel;
	private TextView         mTvSure;
	private TextView         mTvCancle;
	private NumericWheelAdapter dayAdapter;
	private TextView   mtvTitle;
	/**
	 * 开始年份
	 */
	private int                 startYear = 2016;
	/**
	 * 开始月份
	 */
	private int                 startMonth = 10;
	/**
	 * 结束年
	 */
	private int endYear;
	/**
	 * 结束月
	 */
	private int endMonth;
	/**
	 * endYear and endMonth set the last year and the last month of that year that can be picked.
	 */
	public MonthPickerDialog(Context context, int endYear, int endMonth) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		this.endYear = endYear;
		this.endMonth = endMonth;
	}

	/**
	 * mtvTitle is found in builder(), so this must be called after it.
	 */
	public MonthPickerDialog setTitle(String title) {
		mtvTitle.setText(title);
		return this;
	}

	public MonthPickerDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_datepicker, null);
		mtvTitle = (TextView) view.findViewById(R.id.txt_title);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lLayout_content.addView(getDataPick());
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public MonthPickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Year index 1 gives 2017, and then month index 2 gives 3. In 2016, month index 2
				// gives 10 + 2 = 12.
				int yearInt = startYear + year.getCurrentItem();
				int monthInt;
				if (yearInt == startYear) {
					monthInt = startMonth + month.getCurrentItem();
				} else {
					monthInt = month.getCurrentItem() + 1;
				}
				// The month is joined without padding, so March is sent as "2017-3" even though
				// the wheel shows "03".
				onClickListener.onSureClick(false, yearInt + "-" + monthInt, v);
			}
		});
		return this;
	}

	private View getDataPick() {

		View view = View.inflate(context, R.layout.wheel_two_picker, null);
		year = (WheelView) view.findViewById(R.id.one);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
				startYear, endYear);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Rebuilds the month list for the new year. The start year runs from startMonth to
				// 12, the end year from 1 to endMonth, and any other year from 1 to 12.
				int yearInt = startYear + year.getCurrentItem();
				if (yearInt == startYear) {
					NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
							startMonth, 12, "%02d");
					monthAdapter.setLabel("月");
					month.setViewAdapter(monthAdapter);
				} else if (yearInt == endYear) {
					NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, endMonth, "%02d");
					monthAdapter.setLabel("月");
					month.setViewAdapter(monthAdapter);
				} else if(yearInt == startYear && yearInt == endYear){
					NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
							startMonth, endMonth, "%02d");
					monthAdapter.setLabel("月");
					month.setViewAdapter(monthAdapter);
				} else {
					NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
					monthAdapter.setLabel("月");
					month.setViewAdapter(monthAdapter);
				}
			}
		});
		year.setCyclic(false);
		month = (WheelView) view.findViewById(R.id.two);
		NumericWheelAdapter monthAdapter;
		// The year wheel starts on startYear, so the month list starts at startMonth. It stops at
		// endMonth only when the range covers a single year.
		if (startYear == endYear) {
			monthAdapter = new NumericWheelAdapter(context,
					startMonth, endMonth, "%02d");
		} else {
			monthAdapter = new NumericWheelAdapter(context,
					startMonth, 12, "%02d");
		}
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);

		year.setVisibleItems(7);
		month.setVisibleItems(7);

		return view;
	}

	public MonthPickerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MonthPickerDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Expects three dash-separated parts, such as "2016-11-05". It uses the year and month to
	 * reverse the index mapping of the sure click, so "2016-11-05" selects year index 0 and month
	 * index 1. A non-numeric part makes parseInt throw NumberFormatException. Call this after
	 * builder(), which creates the wheels.
	 */
	public MonthPickerDialog setOldValue(String oldValue) {
		if (oldValue != null && !oldValue.equals("")) {
			String[] dates = oldValue.split("-");
			if (dates != null && dates.length == 3) {
				int yearInt = Integer.parseInt(dates[0]);
				int monthInt = Integer.parseInt(dates[1]);
				year.setCurrentItem(yearInt - startYear);
				if (yearInt == startYear) {
					month.setCurrentItem(monthInt - startMonth);
				} else {
					month.setCurrentItem(monthInt - 1);
				}
			}
		}
		return this;
	}
}
