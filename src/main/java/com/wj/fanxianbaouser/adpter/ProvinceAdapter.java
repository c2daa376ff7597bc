/*
 * Lists provinces by name and gives the row at currentPosition the highlight colour, while other
 * rows get the plain colour.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

public class ProvinceAdapter extends QuickAdapter<JSONObject> {
	/**
	 * Defaults to 0, so the first row is highlighted until setCurrentPosition is called. The
	 * setter does not refresh, so the caller must notify the adapter to redraw.
	 */
	private int currentPosition=0;
	public ProvinceAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
		
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}


	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_province_name, item.getString("Name"));
		TextView mTvName=helper.getView(R.id.tv_province_name);
		// Compares against the row's position, so the highlight follows the position and not the
		// item.
		if(currentPosition ==helper.getPosition()){
			mTvName.setTextColor(context.getResources().getColor(R.color.titleBarBg));
		}else{
			mTvName.setTextColor(context.getResources().getColor(R.color.blackColor3));
		}
	}
}
