/*
 * Binds second-level merchant types as a name with a round icon.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;

import java.util.List;

public class ShopTypeSecondAdapter extends QuickAdapter<JSONObject>{

	public ShopTypeSecondAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper,JSONObject item) {
		helper.setText(R.id.tv_type_name, item.getString("MerchantTypeName"));
		ImageView mIvIcon=helper.getView(R.id.iv_shop_type_icon);
		// The Icon field is passed through PathConfig.addImgBasePath, then ImgUitls loads it as a
		// round image into the row's icon view.
		ImgUitls.get().displayRoundImg(mIvIcon, PathConfig.addImgBasePath(item.getString("Icon")));
	}

}
