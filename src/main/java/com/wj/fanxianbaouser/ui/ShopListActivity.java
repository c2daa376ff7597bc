/*
 * Shows a pull-to-refresh list of shops, filtered by a chosen city and shop type and ordered by a
 * flag that toggles between ascending and descending. Each pull or filter change calls load, which
 * sets the page and sends one shopList request tagged 1. The reply reaches onSuccess, which merges
 * the parsed "Data" array into shops and pushes the list to the adapter, or onFail. The page field
 * links request and reply: page 1 replaces the list and later pages append to it. City and type
 * are picked in other screens started for a result, and onActivityResult applies the choice and
 * reloads from page 1.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.ShopAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户列表
 */
public class ShopListActivity extends FanXianBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.lv_shop_list)
    PullToRefreshListView mLvShopList;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_shop_type)
    TextView mTvShopType;
    @Bind(R.id.iv_arrow_up)
    ImageView mIvArrowUp;
    @Bind(R.id.iv_arrow_down)
    ImageView mIvArrowDown;

    private ShopAdapter shopAdapter;
    /**
     * Backing list shared with the adapter; onSuccess clears it only when the reply is for page 1.
     */
    private List<JSONObject> shops = new ArrayList<>();
    /**
     * The page last requested. A pull-down or filter change resets it to 1, each pull-up raises it
     * by one, and onFail lowers it again.
     */
    private int page = 1;

    /**
     * Null means no type filter. It is set from the type screen's MerchantTypeId and cleared when
     * that screen returns 98.
     */
    private String shopTypId = null;  //商户类型
    private JSONObject objType;
    /**
     * Null means no city filter. It is set from the returned city's Code and cleared when the city
     * request comes back with 98.
     */
    private String cityCode = null;    //城市
    private JSONObject objCity;
    private boolean hotDesc = false;    //是否降序  默认false 升序

    /**
     * Reused across loads, but load overwrites both keys each time, so every request carries the
     * current sort direction.
     */
    private Map<String,Object> hotMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_listl);
        ButterKnife.bind(this);
        initBackBtn();
        initAdapterInfo();
        // Runs after initAdapterInfo, so the adapter and refresh listener are already in place
        // when the list starts refreshing.
        mLvShopList.autoRefresh();
    }

    private void initAdapterInfo() {
        shopAdapter = new ShopAdapter(this,R.layout.item_shop_list,shops);
        mLvShopList.setAdapter(shopAdapter);
        mLvShopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(false);
            }
        });
    }

    /**
     * The page is set before the request because onSuccess reads the same field to choose between
     * replacing and appending. For example, two pull-ups after a fresh load request pages 2 and
     * then 3.
     */
    private void load(boolean refresh){
        if(refresh){
            page = 1;
        }else{
            page ++;
        }
        hotMap.put("OrderField","1");
        hotMap.put("IsDesc",hotDesc);
        // Filters go out as they stand, null when unset; the trailing 1 is the tag that comes back
        // as type in onSuccess and onFail.
        HttpService.get().shopList(null,cityCode,hotMap,shopTypId,page,this,1);
    }

    @Override
    public void onSuccess(String data, int type) {
        // The dialog and the pull animation stop before parsing, so both end even when the reply
        // holds nothing.
        stopDialog();
        mLvShopList.onRefreshComplete();
        switch (type){
            case 1:
                // Clearing here and not in load keeps the old rows on screen until the new page
                // arrives.
                if(page == 1){
                    shops.clear();
                }
                JSONObject objData = JSON.parseObject(data);
                if(objData != null){
                    List<JSONObject> tempDatas = JsonUtils.getListFromFastJson(objData,"Data");
                    if(tempDatas != null && tempDatas.size() > 0){
                        shops.addAll(tempDatas);
                    }else{
                        // An empty or missing Data array leaves shops as it was and only shows a
                        // toast: "no data" on page 1, "no more data" after that. The page counter
                        // is not rolled back here.
                        if(page == 1){
                            ToastUtil.showShortToast(this,R.string.no_data);
                        }else{
                            ToastUtil.showShortToast(this,R.string.no_more_data);
                        }

                    }
                }
                // This also runs when the reply parses to null, so a page-1 reply like that leaves
                // the list empty after the clear above.
                shopAdapter.replaceAll(shops);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
        mLvShopList.onRefreshComplete();
        // A failed pull-up asks for the same page again next time.
        if (page > 1) page--;
    }

    @OnClick({R.id.v_search, R.id.tv_city, R.id.v_hot,R.id.tv_shop_type})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.v_search:
                Intent intent = new Intent(this, SearchShopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_city:
                Intent intentCity = new Intent(this,CityChooseActivity.class);
                startActivityForResult(intentCity,98);
                break;
            // Flips the sort direction; hotViewChange then swaps the arrow images and reloads page
            // 1 with the new IsDesc value.
            case R.id.v_hot:
                if(hotDesc){
                    hotDesc = false;
                }else{
                    hotDesc = true;
                }
                hotViewChange();
                break;
            case R.id.tv_shop_type:
                Intent intentType = new Intent(this,ShopTypeListActivity.class);
                startActivityForResult(intentType,99);
                break;
        }
    }

    /**
     * Red marks the active direction: descending lights the down arrow, and ascending lights the
     * up arrow.
     */
    private void hotViewChange() {
        if(hotDesc){
            mIvArrowDown.setImageResource(R.drawable.arrow_down_red);
            mIvArrowUp.setImageResource(R.drawable.arrow_up_gray);
        }else{
            mIvArrowDown.setImageResource(R.drawable.arrow_down_gray);
            mIvArrowUp.setImageResource(R.drawable.arrow_up_red);
        }
        load(true);
    }

    /**
     * Request 98 is the city screen and 99 the type screen. Result 99 carries the chosen item as a
     * JSON extra, and result 98 clears that filter and restores the default label. Each branch
     * shows the dialog and reloads from page 1. Any other pairing, such as backing out with a
     * cancelled result, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 98 && resultCode == 99){
            objCity = JSON.parseObject(data.getStringExtra("objCity"));
            mTvCity.setText(objCity.getString("Name"));
            cityCode = objCity.getString("Code");
            showDialog();
            load(true);
        }else if(requestCode == 98 && resultCode == 98){
            mTvCity.setText(getString(R.string.city));
            cityCode = null;
            showDialog();
            load(true);
        }else if(requestCode == 99 && resultCode == 99){
            objType = JSON.parseObject(data.getStringExtra("objType"));
            mTvShopType.setText(objType.getString("MerchantTypeName"));
            shopTypId = objType.getString("MerchantTypeId");
            showDialog();
            load(true);
        }else if(requestCode == 99 && resultCode == 98){
            shopTypId = null;
            mTvShopType.setText(getString(R.string.type));
            showDialog();
            load(true);
        }
    }

}
