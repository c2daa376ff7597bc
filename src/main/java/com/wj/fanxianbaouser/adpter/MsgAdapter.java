/*
 * Binds message rows with title, content, send time, an unread dot and a type icon chosen from
 * MessageType.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToolUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wj.fanxianbaouser.R;

import java.util.List;

public class MsgAdapter extends QuickAdapter<JSONObject>{

	public MsgAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_msg_title, item.getString("Title"));
		helper.setText(R.id.tv_msg_content, item.getString("Content"));
		// The send time is reformatted to drop the seconds.
		helper.setText(R.id.tv_msg_date, ToolUtils.formateDate(ToolUtils.parseDate(item.getString("SendTime"), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm"));
		boolean isRead=item.getBooleanValue("IsRead");
		if (isRead) {
			// Visibility is set in both branches because rows are recycled.
			helper.getView(R.id.v_is_read).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.v_is_read).setVisibility(View.VISIBLE);
		}
		int msgType=item.getIntValue("MessageType");

		TextView mTvIcon=helper.getView(R.id.tv_msg_icon);
		// The text is cleared first so that type 0 and unknown types, which set only a background,
		// do not keep the label of a recycled row.
		mTvIcon.setText("");
		switch (msgType) {
		// Type 1 shows the notice label and type 2 the message label, both on a blue circle; type
		// 0 and any other value use the same plain icon.
		case 0:
			mTvIcon.setBackgroundResource(R.drawable.loq);
			break;
		case 1:
			mTvIcon.setText(context.getString(R.string.notice));
			mTvIcon.setBackgroundResource(R.drawable.blue_circle);
			break;
		case 2:
			mTvIcon.setText(context.getString(R.string.msg));
			mTvIcon.setBackgroundResource(R.drawable.blue_circle);
			break;

		default:
			mTvIcon.setBackgroundResource(R.drawable.loq);
			break;
		}

	}
}
