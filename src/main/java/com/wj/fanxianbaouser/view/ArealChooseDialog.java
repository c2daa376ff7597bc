/*
 * Shows a bottom sheet with two linked wheels for picking a province and then one of its cities,
 * from JSON records read by "Code", "Name" and "ProvinceCode". The constructor extracts province
 * names, and builder() inflates the layout, builds the wheels through getDataPick and creates the
 * dialog. builder() must therefore run before setTitle, setOnSureClick, setCancelable,
 * setCanceledOnTouchOutside and show, which all use the views or dialog it sets. Turning the first
 * wheel calls getCitys, which rewrites the shared city list and name array that the sure button
 * reads to report the choice through AreaSureListener.
 */
package com.wj.fanxianbaouser.view;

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

import com.alibaba.fastjson.JSONObject;
import com.fentero.datepicker.wheelview.OnWheelChangedListener;
import com.fentero.datepicker.wheelview.WheelView;
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.wj.fanxianbaouser.R;

import java.util.ArrayList;
import java.util.List;

public class ArealChooseDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	private WheelView oneWheel;
	private WheelView twoWheel;

	private Display display;

	private TextView mtvTitle, mTvSure, mTvCancle, txt_cancel ;

	private List<JSONObject> provinces;
	private List<JSONObject> cities;
	private String[] provincesName;
	private String[] cityNames ;
	private List<JSONObject> provinceCities;

	public ArealChooseDialog(Context context, List<JSONObject> provinces, List<JSONObject> cities) {
		this.provinces = provinces;
		this.cities = cities;

		// Names are copied in list order, so wheel index i matches provinces.get(i); for a null or
		// empty list the name array stays unset.
		if(provinces!=null && provinces.size()>0){
			provincesName = new String[provinces.size()];
			for (int i = 0; i < provinces.size();i ++){
				provincesName[i] = provinces.get(i).getString("Name");
			}
		}

		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ArealChooseDialog setTitle(String title) {

		mtvTitle.setText(title);
		return this;
	}

	public ArealChooseDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker,
				null);
		mtvTitle = (TextView) view.findViewById(R.id.txt_title);
		view.setMinimumWidth(display.getWidth()); // 设置最小宽度
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel = (TextView)view.findViewById(R.id.txt_cancel);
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
		// 获取Window对象
		Window dialogWindow = dialog.getWindow();
		 // 设置Dialog从窗体底部弹出
		dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		 // 获取窗口属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With bottom-left gravity, zero offsets and the display width set as the minimum width,
		// the sheet spans the bottom of the screen.
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp); // 设置生效
		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		// mTvCancle is the same txt_cancel view found above, so this listener replaces the earlier
		// one, and both only dismiss.
		mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public ArealChooseDialog setOldValue(int position){
		return this;
	}

	public ArealChooseDialog setOnSureClick(final AreaSureListener onClickListener){
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A province without cities has no area to hand on, so the dialog stays. Otherwise it
				// closes before the listener runs.
				if (cityNames.length == 0) return;
				dialog.dismiss();
				// provinceCities and cityNames come from the same getCitys call, so one
				// second-wheel index picks a matching name and Code; the label joins the two names
				// with one space, e.g. "A X".
				onClickListener.onSureClick(provincesName[oneWheel.getCurrentItem()]+" "+ cityNames[twoWheel.getCurrentItem()],
						provinces.get(oneWheel.getCurrentItem()).getString("Code"), provinceCities.get(twoWheel.getCurrentItem()).getString("Code"),view);
			}
		});
		return this;
	}

	private View getDataPick() {
		View view = View.inflate(context, R.layout.wheel_two_picker,null);
		oneWheel = (WheelView) view.findViewById(R.id.one);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, provincesName);
		oneWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Rebuilds the city wheel for the new province and resets it to 0, since the old
				// index may exceed the new city count.
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, getCitys(provinces.get(wheel.getCurrentItem())));
				twoWheel.setViewAdapter(adapter);
				twoWheel.setCurrentItem(0);
			}
		});
		oneWheel.setViewAdapter(adapter);
		oneWheel.setVisibleItems(7);

		twoWheel = (WheelView) view.findViewById(R.id.two);
		// The city wheel starts with the first province's cities, matching the first wheel's
		// initial item.
		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(context, getCitys(provinces.get(0)));
		twoWheel.setViewAdapter(adapter2);
		twoWheel.setVisibleItems(7);

		return view;
	}

	/**
	 * Keeps the cities whose "ProvinceCode" equals the province's "Code", in input order, and
	 * stores them and their names in the shared fields. For example, province "11" with cities
	 * X("11"), Y("12") and Z("11") gives ["X","Z"], and no match gives an empty array.
	 */
	private String[] getCitys(JSONObject jsonObject){
		provinceCities = new ArrayList<>();

		for (JSONObject object : cities) {
			if(jsonObject.getString("Code").equals(object.getString("ProvinceCode"))){
				provinceCities.add(object);
			}
		}
		cityNames = new String[provinceCities.size()];
		for (int i=0;i<provinceCities.size();i++){
			JSONObject object = provinceCities.get(i);
			cityNames[i] = object.getString("Name");
		}

		return cityNames;
	}
	public ArealChooseDialog setCancelable(boolean cancel){
		dialog.setCancelable(cancel);
		return this;
	}

	public ArealChooseDialog setCanceledOnTouchOutside(boolean cancel){
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

}
