/*
 * Runs the home screen: a banner carousel, a paged shop list inside a pull-to-refresh scroll view,
 * and a new-version dialog. onCreateView inflates and binds the layout, then initDataInfo wires
 * the refresh callbacks and adapter and sends the banner (tag 2) and version (tag 3) requests. The
 * banner reply, or its failure, calls autoRefresh, and the shop list (tag 1) is loaded from there.
 * page and totalPage are shared by loadData and the callbacks to limit pull-up. After
 * onDestroyView unbinds the views, both callbacks return early.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.SystemUtil;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.ShopAdapter;
import com.wj.fanxianbaouser.adpter.ViewFlowAdapter;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;
import com.wj.fanxianbaouser.util.PathConfig;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * 首页显示界面
 */

public class HomeFrag extends Fragment implements IHttpCallSuccessed {

    @Bind(R.id.viewflow)
    ViewFlow mViewflow;
    @Bind(R.id.viewflowindic)
    CircleFlowIndicator mViewflowindic;
    @Bind(R.id.lv_hot_shops)
    ListView mLvHotShops;
    @Bind(R.id.sv_main)
    PullToRefreshScrollView mSvMain;
    @Bind(R.id.v_search)
    LinearLayout mVSearch;
    /**
     * The root view, inflated with no parent and returned from onCreateView.
     */
    private View mViewContent;
    private ShopAdapter shopAdapter;
    /**
     * page is the page last requested; totalPage is the last reply's PageCount, and it stays 0
     * until a shop reply arrives, which blocks pull-up.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * hotShops backs the shop adapter; banners is replaced by each banner reply.
     */
    private List<JSONObject> hotShops = new ArrayList<>();
    private List<JSONObject> banners = new ArrayList<>();
    private ViewFlowAdapter viewFlowAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewContent = View.inflate(getActivity(), R.layout.frag_home, null);
        ButterKnife.bind(this, mViewContent);
        initDataInfo();
        return mViewContent;
    }

    private void initDataInfo() {
        //初始化热门商户列表数据
        mSvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData(false);
            }
        });

        //初始化商户适配器
        shopAdapter = new ShopAdapter(getActivity(), R.layout.item_shop_list, hotShops);
        mLvHotShops.setAdapter(shopAdapter);
        // The list sits inside the scroll view; this same call is repeated in onSuccess after each
        // page of rows is added.
        ToolUtils.setListViewHeightBasedOnChildren(mLvHotShops);

        //初始化轮播图
        HttpService.get().homeBannanerList(this, 2);

        //版本更新
        HttpService.get().updateVersion(this, 3);
    }

    //请求列表数据
    private void loadData(boolean isRefresh) {
        // Pull-up beyond the known count stops locally, e.g. totalPage 3 and page 3 gives page 4 >
        // 3, a toast, the animation ended and no request; page stays 4 until a pull-down resets it
        // to 1.
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
            if (totalPage == 0 || page > totalPage) {
                ToastUtil.showShortToast(getActivity(), R.string.no_more_data);
                mSvMain.onRefreshComplete();
                return;
            }
        }

        // Tag 1 routes the reply to the shop branch of onSuccess and onFail.
        HttpService.get().homeShopList("" + page, this, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; replies that arrive later see mSvMain as null and return.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSuccess(String data, int type) {
        // A reply that arrives after the view is gone (unbind cleared the fields) is dropped.
        if (mSvMain == null) return;
        switch (type) {
            case 1:
                // Stops the pull animation before the reply is read.
                mSvMain.onRefreshComplete();

                JSONObject objData = JSON.parseObject(data);
                // getIntValue gives 0 when PageCount is absent, which then blocks every pull-up in
                // loadData.
                totalPage = objData.getIntValue("PageCount");
                // Page 1 replaces the shops; later pages append.
                if (page == 1) {
                    hotShops.clear();
                }

                List<JSONObject> tepmList = JsonUtils.getListFromFastJson(objData, "Data");
                if (tepmList != null && tepmList.size() > 0) {
                    hotShops.addAll(tepmList);
                    // The adapter and list height are updated only when rows arrived; an empty
                    // later page changes nothing and shows no toast.
                    shopAdapter.replaceAll(hotShops);
                    ToolUtils.setListViewHeightBasedOnChildren(mLvHotShops);
                } else {
                    if (page == 1) {
                        ToastUtil.showShortToast(getActivity(), R.string.no_data);
                    }
                }
                break;
            case 2:
                // The shop load starts from here whether or not any banners came back.
                mSvMain.autoRefresh();

                // The banner reply is a JSON array, unlike the object replies of tags 1 and 3.
                banners = JSON.parseArray(data, JSONObject.class);
                if (banners != null && banners.size() > 0) {
                    viewFlowAdapter = new ViewFlowAdapter(getActivity(), banners);
                    mViewflow.setAdapter(viewFlowAdapter);
                    mViewflow.setmSideBuffer(banners.size()); // 实际图片张数
                    // Starts far from index 0 so the user can swipe back too; e.g. 3 banners gives
                    // position 3000, a multiple of the banner count.
                    mViewflow.setSelection(banners.size() * 1000); // 设置初始位置
                    mViewflow.setFlowIndicator(mViewflowindic);
                    mViewflow.startAutoFlowTimer(); // 启动自动播放

                    // While a finger is on the carousel, the scroll view inside the pull-to-refresh
                    // wrapper may not take the gesture (the flag also reaches the wrapper). ACTION_UP
                    // hands it back. Returning false leaves the event to ViewFlow.
                    mViewflow.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                mSvMain.getRefreshableView().requestDisallowInterceptTouchEvent(false);
                            } else {
                                mSvMain.getRefreshableView().requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        }
                    });

                    mVSearch.setFocusable(true);
                    mVSearch.setFocusableInTouchMode(true);
                    mVSearch.requestFocus();

                } else {
                    // Keeps banners a non-null empty list when the reply held no array.
                    banners = new ArrayList<>();
                }
                break;
            case 3:
                JSONObject objUpdateObj = JSON.parseObject(data);
                if (objUpdateObj != null) {
                    final String version = objUpdateObj.getString("Version");
                    String desc = objUpdateObj.getString("Description");
                    final String url = objUpdateObj.getString("DownloadUrl");

                    // Any difference from the installed version name shows the dialog, not only a
                    // newer one; a missing Version gives null, and equals on null is false, so the
                    // dialog shows.
                    if (!SystemUtil.getVersionName(getActivity()).equals(version)) {
                        new AlertDialog(getActivity()).builder()
                                .setTitle("新版本提示")
                                .setMsg(desc)
                                .setNegativeButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setPositiveButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        // The download address is passed through
                                        // PathConfig.addImgBasePath before it is opened with
                                        // ACTION_VIEW.
                                        Uri content_url = Uri.parse(PathConfig.addImgBasePath(url));
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(int type) {
        if (mSvMain == null) return;
        // Ends the animation for a failed request of any tag, including banner and version
        // requests.
        mSvMain.onRefreshComplete();
        // A failed pull-up asks for the same page again next time; a failed banner request still
        // loads the shops.
        if (type == 1 && page > 1) page--;
        if (type == 2) mSvMain.autoRefresh();
    }

    @OnClick({R.id.tv_more_shop, R.id.v_search})
    public void onClick(View view) {
        // Both targets are opened with no extras, so they start from their own defaults.
        switch (view.getId()) {
            case R.id.tv_more_shop:
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                startActivity(intent);
                break;
            case R.id.v_search:
                Intent intentSearch = new Intent(getActivity(), SearchShopActivity.class);
                startActivity(intentSearch);
                break;
        }
    }
}
