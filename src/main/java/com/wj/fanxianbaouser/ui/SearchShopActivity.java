/*
 * Searches shops by keyword and swaps between a history panel and a paged, pull-to-refresh result
 * list. A keyword confirmed with the keyboard's search action, or picked through searchHistory, is
 * stored in text, and search() requests a page with this activity as callback and type 1.
 * onSuccess then records the keyword in history, resets or extends the shop list and picks which
 * panel to show. The fields text and page are shared between the request and its callbacks, and
 * onFail steps page back after a failed pull-up. History lives in memory and in ShareUtils under
 * "historys" as a JSON array, saved on clear, delete and onDestroy.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.SearchHistoryAdapter;
import com.wj.fanxianbaouser.adpter.ShopAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;
import com.wj.fanxianbaouser.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends FanXianBaseActivity implements
        IHttpCallSuccessed {

    @Bind(R.id.et_search_text)
    EditText mEtSearchText;
    @Bind(R.id.lv_history_search)
    ListView mLvHistorySearch;

    @Bind(R.id.sv_search_history)
    ScrollView mSvSearchHistory;
    @Bind(R.id.lv_search_list)
    PullToRefreshListView mLvSearchList;
    /**
     * Keyword of the last submitted search, empty until the first one; onSuccess adds this value
     * to history.
     */
    private String text = "";
    /**
     * One-based number of the last requested page. search sets it before the request is sent, and
     * onSuccess reads it to tell a fresh search from an appended page.
     */
    private int page = 1;
    /**
     * Past keywords in insertion order, kept free of duplicates by the contains check in
     * onSuccess; the same list is handed to every SearchHistoryAdapter.
     */
    private List<String> historys = new ArrayList<String>();
    /**
     * Rows gathered across pages. An empty list means the history panel is showing, which is how
     * btn_right chooses between going back to history and closing.
     */
    private List<JSONObject> shops = new ArrayList<JSONObject>();
    private SearchHistoryAdapter searchHistoryAdapter;
    private ShopAdapter shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        ButterKnife.bind(this);
        initSearchView();
        // Starts on the history panel, which also loads the saved keywords on this first call.
        showHistory(true);
    }

    /**
     * 切换显示搜索历史或搜索结果
     *
     * @param flag true 显示搜索历史，false 显示搜索结果列表
     */
    private void showHistory(boolean flag) {
        if (flag) {
            mSvSearchHistory.setVisibility(View.VISIBLE);
            mLvSearchList.setVisibility(View.GONE);

            // 获取搜索历史
            String historyCache = ShareUtils.getInstance().getString("historys", null);
            // Storage is read only while the in-memory list is empty, so later calls don't append
            // the same keywords again. After a clear, the saved value is an empty array and adds
            // nothing.
            if (historys == null || historys.size() == 0) {
                if (!TextUtils.isEmpty(historyCache)) {
                    List<String> temps = JSON.parseArray(historyCache, String.class);
                    if (temps != null && temps.size() > 0) {
                        historys.addAll(temps);
                    }
                }
            }
            // 初始化历史搜索adapter控件
            searchHistoryAdapter = new SearchHistoryAdapter(this,
                    R.layout.item_history_search, historys);
            mLvHistorySearch.setAdapter(searchHistoryAdapter);
            ToolUtils.setListViewHeightBasedOnChildren(mLvHistorySearch);
        } else {
            mLvSearchList.setVisibility(View.VISIBLE);
            mSvSearchHistory.setVisibility(View.GONE);
            // The listener is replaced each time results are shown: pull-down reloads page 1 and
            // pull-up asks for the next page with the same keyword.
            mLvSearchList
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            search(true);
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            search(false);
                        }

                    });
        }

    }

    /**
     * 初始化搜索控件事件
     */
    private void initSearchView() {
        mEtSearchText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the search action is handled. It returns true and consumes the
                        // event even when the input is empty, and any other action returns false
                        // so the default handling runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            text = mEtSearchText.getText().toString();
                            if (TextUtils.isEmpty(text)) {
                                ToastUtil.showShortToast(
                                        SearchShopActivity.this,
                                        getString(R.string.tip_input_search));

                            } else {
                                InputMethodManager imm = (InputMethodManager) mEtSearchText
                                        .getContext().getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                // The progress dialog opened here is closed by stopDialog in
                                // onSuccess or onFail.
                                showDialog();
                                search(true);

                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 查询数据
     */
    private void search(boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the counter advances before the request, so on
        // page 3 a pull-up requests page 4.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Type 1 is echoed back to onSuccess/onFail and selects the shop-list branch there.
        HttpService.get().shopList(text, null, null, null, page, this,
                1);
    }

    @OnClick({R.id.btn_right, R.id.tv_clear_history_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // While results are listed, the first press clears the field and goes back to
                // history; with no results it closes the screen.
                if (shops != null && shops.size() > 0) {
                    mEtSearchText.setText("");
                    showHistory(true);
                    shops.clear();
                } else {
                    finish();
                }

                break;
            case R.id.tv_clear_history_search:
                // 清空搜索历史记录
                new AlertDialog(this).builder()
                        .setTitle(getString(R.string.tip))
                        .setMsg(getString(R.string.tip_delete_history))
                        .setPositiveButton("", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clearing saves the empty list at once. The redraw that follows
                                // then reads an empty cache and shows an empty panel.
                                historys.clear();
                                ShareUtils.getInstance().saveString("historys",
                                        JSON.toJSONString(historys));
                                showHistory(true);
                            }
                        }).setNegativeButton("", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }).show();

                break;
        }

    }

    @Override
    public void onSuccess(String data, int type) {
        // Both the pull indicator and the dialog are stopped before parsing, so they end even if
        // the response holds no rows.
        mLvSearchList.onRefreshComplete();
        stopDialog();
        switch (type) {
            case 1:
                // The keyword joins history only after a successful response, and only once.
                if (!historys.contains(text)) {
                    historys.add(text);
                }
                // Page 1 means a new search or a pull-down, so earlier rows are dropped and a new
                // adapter is attached.
                if (page == 1) {
                    shops.clear();
                    shopAdapter = new ShopAdapter(this,
                            R.layout.item_shop_list, shops);
                    mLvSearchList.setAdapter(shopAdapter);
                }
                // The response is expected to be an object whose "Data" entry holds the rows. An
                // empty or missing list shows "no data" on page 1 and "no more data" on later
                // pages.
                JSONObject objData = JSON.parseObject(data);
                if (objData != null) {
                    List<JSONObject> tempDatas = JsonUtils
                            .getListFromFastJson(objData,
                                    "Data");
                    if (tempDatas != null && tempDatas.size() > 0) {
                        shops.addAll(tempDatas);
                    } else {
                        if (page == 1) {
                            ToastUtil.showShortToast(this, R.string.no_data);
                        } else {
                            ToastUtil.showShortToast(this,
                                    R.string.no_more_data);
                        }

                    }

                }
                shopAdapter.replaceAll(shops);
                // A first page with no rows leaves shops empty and returns to the history panel;
                // any rows switch to the result list.
                if (shops.size() > 0) {
                    showHistory(false);
                } else {
                    showHistory(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onFail(int type) {
        // Failure ends the indicators and leaves the list; a failed pull-up asks for the same
        // page again next time.
        mLvSearchList.onRefreshComplete();
        stopDialog();
        if (page > 1) page--;

    }

    @Override
    protected void onDestroy() {
        // Saves under the same key that showHistory reads, so keywords added by searches last into
        // the next visit.
        ShareUtils.getInstance().saveString("historys",
                JSON.toJSONString(historys));
        Log.i("TAG", JSON.toJSONString(historys));
        super.onDestroy();
    }

    /**
     * Removes the first matching keyword, saves the list and redraws the history panel.
     */
    public void deleteHistory(String history) {
        if (historys.contains(history)) {
            historys.remove(history);
        }
        ShareUtils.getInstance().saveString("historys",
                JSON.toJSONString(historys));
        showHistory(true);

    }

    /**
     * Puts the chosen keyword in both text and the input field, then runs a new search from page
     * 1.
     */
    public void searchHistory(String history) {
        text = history;
        mEtSearchText.setText(history);
        showDialog();
        search(true);

    }
}
