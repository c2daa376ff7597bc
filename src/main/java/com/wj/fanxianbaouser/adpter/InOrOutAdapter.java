/*
 * Binds income and expense records, showing the amount, the reason text and a shortened time.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToolUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

public class InOrOutAdapter extends QuickAdapter<JSONObject>{

	
	public InOrOutAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_money, item.getString("Amount"));
		helper.setText(R.id.tv_reason, item.getString("Description"));
		// The server time, in yyyy-MM-dd HH:mm:ss form, is parsed and reformatted as MM-dd HH:mm,
		// which drops the year and the seconds.
		helper.setText(R.id.tv_time, ToolUtils.formateDate(ToolUtils.parseDate(item.getString("OccurrenceTime"), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
	}

}
