/*
 * Shows a paged list of records fetched with HttpService.drawCashList, with pull-down to reload
 * and pull-up for the next page. onCreate builds one adapter over the shared list and starts a
 * refresh. The refresh callbacks set page and send a request tagged 1. The reply comes back in
 * onSuccess, which reads the same page field to decide whether to replace or append rows. It then
 * pushes the whole list to the adapter. onFail ends the refresh animation and rolls page back.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.DrawCashAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细的主界面
 */
public class DrawCashDetailListActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.lv_draw_list)
    PullToRefreshListView mLvDrawList;

    private DrawCashAdapter drawCashAdapter;
    /**
     * The next or current page to request; it changes before the request is sent, and the
     * callbacks read it back to learn which page replied.
     */
    private int page = 1;
    /**
     * The one list handed to the adapter at construction; every reply edits it in place and then
     * passes it to replaceAll.
     */
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_cash_detail);
        ButterKnife.bind(this);

        initBackBtn();
        setTitle(R.string.detail);
        initAdapterInfo();
        // Starts a refresh as soon as the screen opens, so the first page loads without a gesture.
        mLvDrawList.autoRefresh();
    }

    private void initAdapterInfo() {
        drawCashAdapter = new DrawCashAdapter(this, R.layout.item_draw_list_list, list);
        mLvDrawList.setAdapter(drawCashAdapter);
        mLvDrawList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
    }

    //请求列表数据
    private void loadData(boolean isRefresh) {
        // Pull-down restarts at page 1; pull-up moves one page on, e.g. after pages 1 and 2 have
        // loaded, a pull-up requests page 3.
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        // The page number is sent as a string; tag 1 routes the reply to case 1 in onSuccess and
        // onFail.
        HttpService.get().drawCashList("" + page, this, 1);
    }

    @Override
    public void onSuccess(String data, int type) {
        // Stops the refresh animation first, whatever the reply contains.
        mLvDrawList.onRefreshComplete();

        switch (type) {
            case 1:
                // Only a first-page reply drops the old rows; later pages are appended after them.
                if (page == 1) {
                    list.clear();
                }

                JSONObject objData = JSON.parseObject(data);
                // If the reply does not parse to an object, nothing is added, but the adapter
                // below is still refreshed.
                if (objData != null) {
                    List<JSONObject> tempDatas = JsonUtils.getListFromFastJson(objData, "Data");
                    if (tempDatas != null && tempDatas.size() > 0) {
                        list.addAll(tempDatas);
                    } else {
                        // An empty reply shows "no data" on page 1 and "no more data" after it;
                        // page keeps the empty page's number.
                        if (page == 1) {
                            ToastUtil.showShortToast(this, R.string.no_data);
                        } else {
                            ToastUtil.showShortToast(this, R.string.no_more_data);
                        }
                    }
                }
                // Runs for every tag-1 reply, so a cleared first page with no rows also empties
                // the view.
                drawCashAdapter.replaceAll(list);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // The animation is stopped on failure, just as on success.
        mLvDrawList.onRefreshComplete();
        // A failed pull-up asks for the same page again next time.
        if (page > 1) page--;
    }
}
