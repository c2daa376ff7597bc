/*
 * Binds merchant rows with name, address, business scope and logo, and opens ShopDetailActivity
 * with the row's MerchantId when the row is tapped.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.ui.ShopDetailActivity;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;

import java.util.List;

public class ShopAdapter extends QuickAdapter<JSONObject>{

	
	public ShopAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		
		String address=item.getString("Address");
		String scope=item.getString("BusinessScope");
		// An empty or missing address or scope becomes an empty string, because string
		// concatenation would otherwise print null after the label prefix.
		address=TextUtils.isEmpty(address)?"":address;
		scope=TextUtils.isEmpty(scope)?"":scope;
		helper.setText(R.id.tv_shop_name, item.getString("MerchantName"));
		helper.setText(R.id.tv_shop_address,context.getString(R.string.address)+ address);
		helper.setText(R.id.tv_shop_main_service,context.getString(R.string.scope)+ scope);
		// The Logo value is passed through PathConfig.addImgBasePath before ImgUitls loads it into
		// the row.
		ImgUitls.get().displayListImg(helper.getView(R.id.iv_shop_pic), PathConfig.addImgBasePath(item.getString("Logo")));
		// MerchantId is tagged on the row so the listener reads the id of the clicked row, not the
		// item that was bound when the listener was made.
		helper.getView().setTag(R.id.tag,item.getString("MerchantId"));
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
