/*
 * Binds each bank card JSON object to a list row, showing bank name, card number, a credit or
 * deposit label and a marker for cards not yet audited.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

public class CardAdapter extends QuickAdapter<JSONObject>{

	public CardAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_card_bank, item.getString("BankName"));
		helper.setText(R.id.tv_card_no, item.getString("CardNO"));
		// getBooleanValue gives false for a missing key, so a card without IsCreditCard shows as a
		// deposit card and one without IsAudit shows the unaudited marker.
		boolean isCreditCard = item.getBooleanValue("IsCreditCard");
		if (isCreditCard) {
			helper.setText(R.id.tv_card_type, context.getString(R.string.credit_card));
		}else{
			helper.setText(R.id.tv_card_type, context.getString(R.string.deposit_card));
		}
		boolean isAudit = item.getBooleanValue("IsAudit");
		if (isAudit) {
			// The text is reset to empty for audited cards because a recycled row may still carry
			// the marker.
			helper.setText(R.id.tv_check, "");
		}else{
			helper.setText(R.id.tv_check, "【未审核】");
		}
	}

}
