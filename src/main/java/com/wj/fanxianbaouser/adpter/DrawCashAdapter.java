/*
 * Shows withdrawal records with amount, time, a status label and a status icon and colour, all
 * chosen from the integer in the Description field. getStateStr maps codes 0 to 5 to labels, and
 * convert uses the same code to pick the icon and colour group.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

public class DrawCashAdapter  extends QuickAdapter<JSONObject>{

	public DrawCashAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}
	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_money, "￥"+item.getString("Amount"));
		helper.setText(R.id.tv_time, item.getString("OccurrenceTime"));
		// getIntValue yields 0 for a missing field, so such a record shows as not submitted.
		int state=item.getIntValue("Description");
		helper.setText(R.id.tv_state_text,getStateStr(state));
		ImageView mIvState=helper.getView(R.id.iv_state_icon);
		TextView mTvState=helper.getView(R.id.tv_state_text);
		switch (state) {
		// Codes 0, 1 and 2 fall through to one style, 3 and 5 share the failure style, and 4 has
		// its own. Any other code gets an empty label and keeps the icon and colour the recycled
		// row last showed.
		case 0:
			//未提交
		case 1:
			//审核中
		case 2:
			//审核通过
			mIvState.setImageResource(R.drawable.shenhe_yh);
			mTvState.setTextColor(context.getResources().getColor(R.color.lightOrageColor));
			break;
		case 3:
			//审核拒绝
		case 5:
			//提现失败
			mIvState.setImageResource(R.drawable.shibai_yh);
			mTvState.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			//提现成功
			mIvState.setImageResource(R.drawable.chengg_yh);
			mTvState.setTextColor(context.getResources().getColor(R.color.blackColor3));
			break;

		default:
			break;
		}
	}
	
	public String getStateStr(int state){
		String stateStr="";
		switch (state) {
		case 0:
			stateStr="未提交";
			break;
		case 1:
			stateStr="审核中";
			break;
		case 2:
			stateStr="审核通过";
			break;
		case 3:
			stateStr="审核拒绝";
			break;
		case 4:
			stateStr="提现成功";
			break;
		case 5:
			stateStr="提现失败";
			break;

		default:
			break;
		}
		return stateStr;
	}
}
