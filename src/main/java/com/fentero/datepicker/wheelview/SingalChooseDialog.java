/*
 * Shows a dialog pinned to the bottom of the screen with one wheel listing the strings given to
 * the constructor. When confirmed, it closes and passes the index of the selected string to a
 * SingalChooseSureListener. Call the constructor, then builder(), then setTitle, setOnSureClick,
 * setOldValue or the cancel setters, then show(). builder() creates the title view, the wheel and
 * the Dialog these calls use.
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
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

public class SingalChooseDialog {

	private LinearLayout     lLayout_content;
	private Dialog           dialog;
	private Display          display;
	private Context          context;
	private TextView         txt_cancel;
	private TextView         mTvSure;
	private TextView         mTvCancle;
	private NumericWheelAdapter dayAdapter;
	private TextView   mtvTitle;
	private WheelView sexWheel;
	/**
	 * The labels are only shown. Callers get back a position in this array, not the string.
	 */
	private String[] datas;
	public SingalChooseDialog(Context context, String[] datas) {
		this.datas = datas;
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public SingalChooseDialog setTitle(String title) {
		mtvTitle.setText(title);
		return this;
	}

	public SingalChooseDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_datepicker, null);
		// Found here, so setTitle only works after builder().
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
		// Found by the same id as txt_cancel, so this listener replaces the one set above.
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public SingalChooseDialog setOnSureClick(final SingalChooseSureListener onClickListener) {
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The wheel's current item is the position in datas, so the caller looks up the
				// chosen string itself.
				int index = sexWheel.getCurrentItem();
				onClickListener.onSureClick(index, v);
			}
		});
		return this;
	}

	private View getDataPick() {

		View view = View.inflate(context, R.layout.wheel_singal_picker, null);
		sexWheel = (WheelView) view.findViewById(R.id.one);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, datas);
		sexWheel.setViewAdapter(adapter);
		sexWheel.setVisibleItems(7);

		return view;
	}

	public SingalChooseDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public SingalChooseDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * position uses the same indexing as the value reported on sure. sexWheel is created in
	 * builder(), so call this after it.
	 */
	public SingalChooseDialog setOldValue(int position) {
		sexWheel.setCurrentItem(position);
		return this;
	}

}
