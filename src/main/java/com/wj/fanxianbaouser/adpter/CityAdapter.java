/*
 * Binds each city JSON object to a list row by showing its Name field.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

/**
 * 城市信息适配器
 *
 */
public class CityAdapter extends QuickAdapter<JSONObject> {
	
	public CityAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
		
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		// Only the name is bound here; the row gets no tag and no click handler.
		helper.setText(R.id.tv_city_name, item.getString("Name"));
	}

	
}
