/*
 * Feeds a looping image carousel. getCount reports Integer.MAX_VALUE whenever the list has items,
 * and each position is wrapped back into the list with position modulo size, so scrolling keeps
 * cycling through the same entries. Each row reuses or inflates item_imge_viewflow through
 * BaseAdapterHelper and loads the entry's "ImgUrl" after PathConfig adds the image base path.
 */
package com.wj.fanxianbaouser.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;

import java.util.List;

public class ViewFlowAdapter extends BaseAdapter {
    private List<JSONObject> newsHome = null;
    private Context context;

    public ViewFlowAdapter(Context c, List<JSONObject> newsHome) {
        this.context = c;
        this.newsHome = newsHome;
    }

    public void setData(List<JSONObject> newsHome) {
        this.newsHome = newsHome;
    }

    @Override
    public int getCount() {
        return newsHome.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the wrapped index, not the JSONObject itself; with 3 items, position 7 gives 7 %
        // 3 = 1.
        return newsHome.size() == 0 ? 0 : (position % newsHome.size());
    }

    @Override
    public long getItemId(int position) {
        return newsHome.size() == 0 ? 0 : (position % newsHome.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.item_imge_viewflow);
        ImgUitls.get().displayDetailImg(helper.getView(R.id.iv_img), PathConfig.addImgBasePath(newsHome.get(position % newsHome.size()).getString("ImgUrl")));
        return helper.getView();
    }
}
