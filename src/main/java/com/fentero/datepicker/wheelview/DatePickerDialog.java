/*
 * Shows a dialog pinned to the bottom of the screen with three wheels, one for the day, one for
 * the hour and one for the minute, and reports the choice as a "yyyy-MM-dd HH:mm" string to a
 * DatePickerSureListener. The day wheel offers today, tomorrow and four later dated days. Call the
 * constructor, then builder(), then setOnSureClick and the cancel setters, then show(). builder()
 * creates the wheels and the Dialog that the later calls use. The day and hour listeners replace
 * hourAdapter and minAdapter, and the sure click reads the labels from them by wheel index.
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
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class DatePickerDialog {

	private LinearLayout lLayout_content;
	private Dialog       dialog;
	private Display      display;
	private Context      context;
	/**
	 * day holds the day offset (0 is today), min holds the hours and sec holds the ten-minute
	 * steps.
	 */
	private WheelView    day, min, sec;
	private TextView     txt_cancel;
	private TextView     mTvSure;
	/**
	 * Found by the same id as txt_cancel, so both fields refer to one view.
	 */
	private TextView     mTvCancle;
	/**
	 * 小时数据
	 */
	private ArrayWheelAdapter hourAdapter;
	/**
	 * 分钟数据
	 */
	private ArrayWheelAdapter minAdapter;

	public DatePickerDialog(Context context) {
		this.context = context;
		// The display is kept only so builder() can stretch the layout to the screen width.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public DatePickerDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_datepicker, null);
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
		// getDataPick creates day, min and sec, so it must run before setOnSureClick reads them.
		lLayout_content.addView(getDataPick());
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets, plus the full-width minimum, makes the dialog
		// span the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		// This listener replaces the one set on txt_cancel above, because both fields refer to the
		// same view.
		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * mTvSure only exists after builder(), so this call must follow it.
	 */
	public DatePickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The day index is also the day offset. Index 0 uses today's date and index 1 uses
				// tomorrow's. Indexes 2 to 5 pass the index to getDayDate, matching the labels
				// built in getDataPick. For example, index 3, hour label "14" and minute label
				// "30" give the date three days ahead plus " 14:30".
				switch (day.getCurrentItem()) {
					case 0:
						onClickListener.onSureClick(false,
								ToolUtils.getCurentDate
										("yyyy-MM-dd") + " " +
										hourAdapter.getObject(min.getCurrentItem()).toString()
										+ ":" + minAdapter.getObject(sec.getCurrentItem()).toString(), v);
						break;
					case 1:
						onClickListener.onSureClick(false,
								ToolUtils.getNextDayDate
										("yyyy-MM-dd") + " " +
										hourAdapter.getObject(min.getCurrentItem()).toString()
										+ ":" + minAdapter.getObject(sec.getCurrentItem()).toString(), v);
						break;
					default:
						onClickListener.onSureClick(false,
								ToolUtils.getDayDate
										("yyyy-MM-dd", day.getCurrentItem()) +
										" " + hourAdapter.getObject(min.getCurrentItem()).toString() +
										":" + minAdapter.getObject(sec.getCurrentItem()).toString(), v);
						break;
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	private View getDataPick() {

		View view = View.inflate(context, R.layout.wheel_date_picker, null);
		day = (WheelView) view.findViewById(R.id.day);
		ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter
				(context, new String[]{"今天", "明天", ToolUtils.getDayDate
						("MM月dd日", 2), ToolUtils.getDayDate("MM月dd日", 3), ToolUtils
						.getDayDate("MM月dd日", 4), ToolUtils.getDayDate("MM月dd日", 5)});
		day.setViewAdapter(dayAdapter);
		day.setCyclic(false);
		// Any day change resets both wheels to their first row and rebuilds their lists. Only
		// today limits hours and minutes to the present time.
		day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				min.setCurrentItem(0);
				sec.setCurrentItem(0);
				switch (newValue) {
					case 0:
						min.setViewAdapter(getHourAdapter(true));
						int hours = Integer.parseInt(hourAdapter.getObject(min.getCurrentItem())
								.toString());
						// On the first row of today's list, hours equals the current hour unless
						// the current minute is past 50. In that case the list starts an hour
						// later and all six minute slots apply.
						if (day.getCurrentItem() == 0 && hours == ToolUtils.getCurrentHours()) {
							sec.setViewAdapter(getMinAdapter(true));
						} else {
							sec.setViewAdapter(getMinAdapter(false));
						}
						break;
					default:
						min.setViewAdapter(getHourAdapter(false));
						sec.setViewAdapter(getMinAdapter(false));
						break;
				}
			}
		});
		min = (WheelView) view.findViewById(R.id.min);
		// The picker opens on today, so the first hour and minute lists are already limited to the
		// present time.
		min.setViewAdapter(getHourAdapter(true));
		min.setCyclic(false);
		min.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				sec.setCurrentItem(0);
				// Labels are zero-padded strings such as "09", and parseInt turns them back into 9
				// to compare with the current hour.
				int hours = Integer.parseInt(hourAdapter.getObject(newValue).toString());
				if (day.getCurrentItem() == 0 && hours == ToolUtils.getCurrentHours()) {
					sec.setViewAdapter(getMinAdapter(true));
				} else {
					sec.setViewAdapter(getMinAdapter(false));
				}
			}
		});
		sec = (WheelView) view.findViewById(R.id.sec);
		sec.setViewAdapter(getMinAdapter(true));
		sec.setCyclic(false);

		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		return view;
	}

	public DatePickerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public DatePickerDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * 更新小时对象
	 */
	public ArrayWheelAdapter getHourAdapter(boolean isToaday) {
		// Hours run from 0, or for today from the current hour (the next one after minute 50, as
		// this hour has no slot left; not past 23), up to 23. They are padded to two
		// digits (9 gives "09") and parsed back with Integer.parseInt in the listeners. This also
		// replaces hourAdapter, which the sure click reads, so it must stay the adapter shown on
		// the wheel.
		int hours = 0;
		if (isToaday) {
			hours = ToolUtils.getCurrentHours();
			if (ToolUtils.getCurrentMin() > 50 && hours < 23) hours++;
		}
		List<String> list = new ArrayList<>();
		for (int i = hours; i < 24; i++) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		hourAdapter = new ArrayWheelAdapter<>(
				context, list.toArray());
		return hourAdapter;
	}

	/**
	 * 更新分钟对象
	 *
	 * @param calNow 是否计算今天分钟
	 */
	public ArrayWheelAdapter getMinAdapter(boolean calNow) {
		// At minute 7 the list is 10 to 50, and at 23 it is 30, 40, 50. Exactly 20 stays and gives
		// 20, 30, 40, 50. After minute 50 it is all six, for the next hour that the hour list then
		// starts at. Steps are ten, and only 0 is padded, to "00". Like hourAdapter,
		// minAdapter is replaced on every call.
		int min = 0;
		if (calNow) {
			// 将当前分钟向上取整到下一个十分钟
			min = ToolUtils.getCurrentMin();
			// Minute 0 takes this branch and becomes 10, so the 00 slot of the current hour is
			// never offered.
			if (min < 10) {
				min = 10;
			} else if (min > 10 && min < 20) {
				min = 20;
			} else if (min > 20 && min < 30) {
				min = 30;
			} else if (min > 30 && min < 40) {
				min = 40;
			} else if (min > 40 && min < 50) {
				min = 50;
			} else if (min > 50) {
				min = 0;
			}
		}
		List<String> list = new ArrayList<>();
		for (int i = min; i < 60; i+=10) {
			if (i == 0) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		minAdapter = new ArrayWheelAdapter<>(
				context, list.toArray());
		return minAdapter;
	}
}
