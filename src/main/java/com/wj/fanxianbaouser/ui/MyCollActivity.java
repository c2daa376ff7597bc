/*
 * Lists the member's favourite merchants page by page in a pull-to-refresh list, and lets the
 * checked ones be deleted in edit mode. The title-bar button flips edit, which is mirrored in the
 * button text, the delete button's visibility and the adapter. The delete button sends the
 * adapter's checked ids. Replies come back tagged 1 for a page and 2 for a deletion, and a
 * deletion empties the checked ids and reloads from page 1. page is set before each page request
 * and read again when the reply arrives.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.CollShopAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: favoured merchants. The right button switches edit mode, in which the checked rows can
 * be removed. Response types: 1 a page of merchants, 2 the checked ones removed.
 */
public class MyCollActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.lv_coll_list)
    PullToRefreshListView mLvCollList;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;

    private CollShopAdapter collShopAdapter;
    /**
     * Starts false; only the btn_right branch of onClick changes it.
     */
    private boolean edit = false;
    /**
     * 1-based page index; page 1 replaces the rows, later pages append.
     */
    private int page = 1;
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coll);
        ButterKnife.bind(this);

        initBackBtn();
        setTitle(R.string.my_coll);
        setRightText(R.string.coll_edit);
        initAdapterInfo();
        mLvCollList.autoRefresh();
    }

    private void initAdapterInfo() {
        collShopAdapter = new CollShopAdapter(this, R.layout.item_coll_shop, list);
        // The adapter shares list, which accumulates the pages.
        mLvCollList.setAdapter(collShopAdapter);
        mLvCollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

    @OnClick({R.id.btn_right, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                edit = !edit;
                setRightText(edit ? R.string.coll_done : R.string.coll_edit);
                mBtnDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
                collShopAdapter.setEdit(edit);
                // Redraws the rows already shown so they switch to the new mode.
                collShopAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                List<String> checkIds = collShopAdapter.getCheckIds();
                // With nothing checked, no request is sent and nothing is shown.
                if (checkIds.size() > 0) {
                    showDialog();
                    HttpService.get().delMyShopColls(checkIds, this, 2);
                }
                break;
        }
    }

    //请求列表数据
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        // The page is sent as a string here, e.g. "2" for the second page.
        HttpService.get().myShopColls("" + page, this, 1);
    }

    @Override
    public void onSuccess(String data, int type) {
        mLvCollList.onRefreshComplete();
        stopDialog();

        switch (type) {
            case 1:
                // Cleared even when the reply has no rows, so an empty first page empties the
                // list.
                if (page == 1) {
                    list.clear();
                }

                JSONObject objData = JSON.parseObject(data);
                if (objData != null) {
                    List<JSONObject> tempDatas = JsonUtils.getListFromFastJson(objData, "Data");
                    if (tempDatas != null && tempDatas.size() > 0) {
                        list.addAll(tempDatas);
                    } else {
                        if (page == 1) {
                            ToastUtil.showShortToast(this, R.string.no_data);
                        } else {
                            ToastUtil.showShortToast(this, R.string.no_more_data);
                        }
                    }
                }
                collShopAdapter.replaceAll(list);
                break;
            case 2:
                // The removed ids are gone from the server; the live list is cleared so they are
                // not sent again.
                collShopAdapter.getCheckIds().clear();
                // Edit mode stays as it was after a deletion; only the rows are reloaded.
                mLvCollList.autoRefresh();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // Closes the pull indicator and dialog for both types. A failed deletion does not clear
        // the checked ids, so another tap sends them again.
        mLvCollList.onRefreshComplete();
        stopDialog();
        // A failed pull-up asks for the same page again next time.
        if (type == 1 && page > 1) page--;
    }
}
