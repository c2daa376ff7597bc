/*
 * Lists favourite merchants and works in two modes. In edit mode, tapping a row toggles its
 * MerchantId in a selection list and redraws the check icon; otherwise, tapping opens the merchant
 * detail screen. The caller switches modes with setEdit and reads the chosen ids with getCheckIds.
 * setEdit does not refresh the list, so rows redraw only when the caller notifies the adapter.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.ui.ShopDetailActivity;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;

import java.util.ArrayList;
import java.util.List;

public class CollShopAdapter extends QuickAdapter<JSONObject>{
	private boolean edit=false;
	/**
	 * Holds the MerchantId strings chosen in edit mode. getCheckIds returns this same list, so
	 * changes made by the caller show here, and the selection is kept across mode switches.
	 */
	private List<String> checkIds=new ArrayList<>();
	
	
	public CollShopAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
	}
	
	
	public List<String> getCheckIds() {
		return checkIds;
	}
	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_shop_name, item.getString("MerchantName"));
		helper.setText(R.id.tv_shop_address,context.getString(R.string.address)+ item.getString("Address"));
		helper.setText(R.id.tv_shop_main_service,context.getString(R.string.scope)+ item.getString("BusinessScope"));
		ImgUitls.get().displayListImg(helper.getView(R.id.iv_shop_pic), PathConfig.addImgBasePath(item.getString("Logo")));
		ImageView mIvCheck=helper.getView(R.id.iv_icon_check);
		// The id is stored on the row view so each listener reads it from the clicked view, which
		// stays right after the row is recycled.
		helper.getView().setTag(R.id.tag,item.getString("MerchantId"));
		if(edit){
			mIvCheck.setVisibility(View.VISIBLE);
			if (checkIds.contains(item.getString("MerchantId"))) {
				mIvCheck.setImageResource(R.drawable.yix_sc);
			}else{
				mIvCheck.setImageResource(R.drawable.weix_sc);
			}
			// A new listener is set on every bind, replacing the other mode's listener on recycled
			// rows.
			helper.getView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 String merchantId=v.getTag(R.id.tag).toString();
					 if (checkIds.contains(merchantId)) {
						checkIds.remove(merchantId);
					}else{
						checkIds.add(merchantId);
					}
					// A full refresh redraws the visible rows so the toggled check icon updates.
					CollShopAdapter.this.notifyDataSetChanged();
				}
			});
			
		}else{
			mIvCheck.setVisibility(View.GONE);
			helper.getView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,ShopDetailActivity.class);
					intent.putExtra("MerchantId", v.getTag(R.id.tag).toString());
					context.startActivity(intent);
					
				}
			});
		}
	}

}
