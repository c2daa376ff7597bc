/*
 * Shows the member's messages in a pull-to-refresh list loaded page by page through HttpService. A
 * tap opens a message's detail, a long press deletes one after a confirm dialog, and the title-bar
 * button marks all messages read. Each request names this activity as its callback and tags the
 * reply with a type: 1 for a page, 2 for read-all and 3 for delete. onSuccess and onFail switch on
 * that type, and types 2 and 3 end in a new refresh. loadData sets page before sending, and
 * onSuccess reads page when the reply arrives to choose between replacing and appending rows.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.MsgAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表. Response types: 1 a page of messages, 2 all read, 3 one deleted.
 */
public class MsgListActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.lv_msg_list)
    PullToRefreshListView mLvMsgList;

    private MsgAdapter msgAdapter;
    /**
     * 1-based page index; page 1 replaces the rows, later pages append.
     */
    private int page = 1;
    /**
     * Rows of every page loaded so far. The same instance is given to MsgAdapter and passed back
     * to replaceAll.
     */
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // Must follow setContentView, since the views are looked up in the inflated layout. It
        // must also come before initAdapterInfo, which uses mLvMsgList.
        ButterKnife.bind(this);

        initBackBtn();
        setTitle(R.string.my_msg);
        setRightText(R.string.msg_read_all);
        initAdapterInfo();
        mLvMsgList.autoRefresh();
    }

    /**
     * Back from MsgDetailActivity: reload so the read dot of the opened message clears.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart does not run on the first start, so this does not repeat the load begun in
        // onCreate.
        mLvMsgList.autoRefresh();
    }

    private void initAdapterInfo() {
        msgAdapter = new MsgAdapter(this, R.layout.item_msg_list, list);
        mLvMsgList.setAdapter(msgAdapter);
        // OnRefreshListener2 tells the two gestures apart: pulling down restarts at page 1, and
        // pulling up asks for the next page.
        mLvMsgList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
        // getItemAtPosition skips any header row the list may have.
        mLvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = (JSONObject) parent.getItemAtPosition(position);
                Intent intent = new Intent(MsgListActivity.this, MsgDetailActivity.class);
                intent.putExtra("msgId", item.getString("MessageId"));
                startActivity(intent);
            }
        });
        // Set on the inner ListView. Returning true consumes the long press, so the item click
        // that opens the detail does not also fire.
        mLvMsgList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = (JSONObject) parent.getItemAtPosition(position);
                showDeleteDialog(item.getString("MessageId"));
                return true;
            }
        });
    }

    private void showDeleteDialog(final String msgId) {
        new AlertDialog(this).builder()
                .setTitle(getString(R.string.tip))
                .setMsg(getString(R.string.msg_delete_sure))
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog opened here is closed by stopDialog in onSuccess or
                        // onFail, whichever the reply reaches.
                        showDialog();
                        HttpService.get().msgDelete(msgId, MsgListActivity.this, 3);
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
        showDialog();
        HttpService.get().msgReadAll(this, 2);
    }

    //请求列表数据
    private void loadData(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, a pull-up makes page 3. A pull-down resets it
        // to 1, and that reply will replace the rows.
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        HttpService.get().msgList(page, this, 1);
    }

    @Override
    public void onSuccess(String data, int type) {
        // Runs for every reply type, ending the pull indicator and any progress dialog before the
        // data is handled.
        mLvMsgList.onRefreshComplete();
        stopDialog();

        switch (type) {
            case 1:
                if (page == 1) {
                    // Cleared even when the reply has no rows, so an empty first page empties the
                    // list.
                    list.clear();
                }

                JSONObject objData = JSON.parseObject(data);
                if (objData != null) {
                    List<JSONObject> tempDatas = JsonUtils.getListFromFastJson(objData, "Data");
                    // A missing or empty Data array adds nothing. The toast says no data on page 1
                    // and no more data on later pages.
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
                msgAdapter.replaceAll(list);
                break;
            case 2:// 全部已读
            case 3:// 删除成功
                // Both cases fall through to the same reload from page 1.
                mLvMsgList.autoRefresh();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        mLvMsgList.onRefreshComplete();
        stopDialog();
        // A failed pull-up asks for the same page again next time.
        if (type == 1 && page > 1) page--;
    }
}
