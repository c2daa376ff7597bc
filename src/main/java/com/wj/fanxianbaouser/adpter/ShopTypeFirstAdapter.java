/*
 * Lists top-level merchant types. The row at checkPosition gets a white background, a visible
 * indicator and the highlight text colour, and every other row gets the plain background, a hidden
 * indicator and the default colour.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

/**
 * 商家类型适配器
 *
 */
public class ShopTypeFirstAdapter extends QuickAdapter<JSONObject> {
	/**
	 * Starts at 0, so the first type is selected by default. setCheckPosition only stores the
	 * value, so the list redraws when the caller notifies the adapter.
	 */
	private int checkPosition=0;
	
	public ShopTypeFirstAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
		
	}

	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
	}

	public int getCheckPosition() {
		return checkPosition;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		View vBg=helper.getView(R.id.rl_item);
		View vCheck=helper.getView(R.id.v_check);
		TextView mTv=helper.getView(R.id.tv_type_name);
		
		// Every style is set in both branches so a recycled row never keeps an earlier selection.
		if(checkPosition==helper.getPosition()){
			vBg.setBackgroundResource(R.color.white);
			vCheck.setVisibility(View.VISIBLE);
			mTv.setTextColor(context.getResources().getColor(R.color.titleBarBg));
		 }else{
			vBg.setBackgroundResource(R.color.bgColor);
			vCheck.setVisibility(View.GONE);
			mTv.setTextColor(context.getResources().getColor(R.color.blackColor3));
		}
		mTv.setText(item.getString("MerchantTypeName"));
	}
	
	
	
}
