/*
 * Shows search history keywords, each row with a delete icon. Tapping the icon or the row hands
 * the keyword back to the owning SearchShopActivity, to delete it or to search it again.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.ui.SearchShopActivity;

import java.util.List;

public class SearchHistoryAdapter extends QuickAdapter<String>{

	private SearchShopActivity searchShopActivity;
	
	public SearchHistoryAdapter(Context context, int layoutResId, List<String> data) {
		super(context, layoutResId, data);
		// The context is cast to SearchShopActivity, so any other context fails here with a
		// ClassCastException.
		searchShopActivity=(SearchShopActivity) context;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, String item) {
		helper.setText(R.id.tv_search_name, item);
		// The keyword is tagged on both views so the listeners read it from the clicked view,
		// which stays right after recycling.
		helper.getView(R.id.iv_delete).setTag(R.id.tag, item);
		helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword=v.getTag(R.id.tag).toString();
				searchShopActivity.deleteHistory(keyword);
			}
		});
		helper.getView().setTag(R.id.tag, item);
		helper.getView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword=v.getTag(R.id.tag).toString();
				searchShopActivity.searchHistory(keyword);
			}
		});
	}
}
