/*
 * Shows the totals and a paged list of income and expenditure entries for one chosen month.
 * onCreate starts on the current month and calls loadData, which requests the month's totals as
 * request type 1. When the totals arrive, page is reset and the list reload is started; pull-down
 * then asks for page 1 of the details (type 2) and pull-up asks for the next page. onSuccess and
 * onFail both route on that type number and share the page counter with loadDetails. Picking a new
 * month in the dialog repeats the whole chain from loadData.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.DatePickerSureListener;
import com.fentero.datepicker.wheelview.MonthPickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.InOrOutAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收入支出明细界面
 */

public class InOrOutListActivity extends FanXianBaseActivity implements IHttpCallSuccessed {
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.tv_income)
    TextView mTvIncome;
    @Bind(R.id.tv_outcome)
    TextView mTvOutcome;
    @Bind(R.id.lv_draw_list)
    PullToRefreshListView mLvDrawList;
    /**
     * Backing list handed to the adapter: it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<JSONObject> datas = new ArrayList<>();
    private InOrOutAdapter inOrOutAdapter;
    /**
     * Year and month are kept as text because they go straight into the request date and the
     * labels.
     */
    private String year;
    private String month;
    /**
     * 1-based detail page; loadDetails changes it before the request, and onFail steps it back.
     */
    private int page = 1;
    /**
     * Today's year and month, handed to the month picker when it is opened.
     */
    private int endYear;
    private int endMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_or_out_list);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.in_or_out_detail);
        initAdapterInfo();
        loadData();
    }

    /**
     * The dialog opened here is closed in onSuccess or onFail.
     */
    private void loadData() {
        showDialog();
        HttpService.get().queryAccountStatistics(getMonth(), this, 1);
    }

    private void initAdapterInfo() {
        year = ToolUtils.formateDate(new Date(), "yyyy");
        // "MM" gives a zero-padded month such as "03", which getMonth needs for its date string.
        month = ToolUtils.formateDate(new Date(), "MM");
        mTvYear.setText(year + "年");
        mTvMonth.setText(month + "月");
        // parseInt drops the leading zero, so "03" becomes 3.
        endYear = Integer.parseInt(year);
        endMonth = Integer.parseInt(month);
        inOrOutAdapter = new InOrOutAdapter(this, R.layout.item_in_or_out_come_list, datas);
        mLvDrawList.setAdapter(inOrOutAdapter);
        // OnRefreshListener2 separates the two gestures: pull-down restarts at page 1 and pull-up
        // fetches the next page.
        mLvDrawList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDetails(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDetails(false);
            }
        });
    }

    /**
     * Builds the first day of the chosen month, for example year "2020" and month "07" give
     * "2020-07-01"; both requests send this value.
     */
    private String getMonth() {
        return year + "-" + month + "-01";
    }

    private void loadDetails(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        HttpService.get().queryAccountDetails(getMonth(), page+"", this, 2);
    }

    @OnClick(R.id.v_change_month)
    public void onClick() {
        new MonthPickerDialog(this, endYear, endMonth).builder()
                .setOldValue(getMonth())
                .setTitle(getString(R.string.choose_month))
                .setOnSureClick(new DatePickerSureListener() {
                    @Override
                    public void onSureClick(boolean isNow, String date, View v) {
                        // The picker's date is expected as year-month, for example "2020-07"; any
                        // result that does not split into exactly two parts is ignored.
                        String[] yearAndMonth = date.split("-");
                        if (yearAndMonth != null && yearAndMonth.length == 2) {
                            year = yearAndMonth[0];
                            month = yearAndMonth[1];
                            mTvYear.setText(year + "年");
                            mTvMonth.setText(month + "月");
                            // Reloading the totals also restarts the list, because the type 1
                            // success handler resets the page.
                            loadData();
                        }
                    }
                }).show();
    }

    @Override
    public void onSuccess(String data, int type) {
        // Both response types end the pull gesture and the dialog before any parsing.
        mLvDrawList.onRefreshComplete();
        stopDialog();
        switch (type) {
            case 1:// 头部数据
                JSONObject objTotal = JSON.parseObject(data);
                mTvIncome.setText(objTotal.getString("Income"));
                mTvOutcome.setText(objTotal.getString("Expenditure"));
                // The page is reset before the list reload so that the first details response
                // clears the old month's rows.
                page = 1;
                mLvDrawList.autoRefresh();
                break;
            case 2:// 列表数据
                // Clearing happens before parsing, so an empty first page leaves the list empty
                // instead of showing the previous month.
                if (page == 1) datas.clear();
                JSONObject objData = JSON.parseObject(data);
                if (objData != null) {
                    List<JSONObject> tempDatas = JsonUtils.getListFromFastJson(objData, "Data");
                    if (tempDatas != null && tempDatas.size() > 0) {
                        datas.addAll(tempDatas);
                    } else {
                        if (page == 1)
                            ToastUtil.showShortToast(this, R.string.no_data);
                        else
                            ToastUtil.showShortToast(this, R.string.no_more_data);
                    }
                }
                // The adapter is refreshed even when nothing was added, so a cleared first page
                // shows as empty.
                inOrOutAdapter.replaceAll(datas);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure of either request type still stops the pull indicator and the dialog.
        mLvDrawList.onRefreshComplete();
        stopDialog();
        // A failed pull-up asks for the same page again next time.
        if (type == 2 && page > 1) page--;
    }
}
