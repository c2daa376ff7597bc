/*
 * Lets the user pick a shop type in two levels and returns it to the caller. onCreate requests the
 * top-level types with tag 1. onSuccess fills the left list, takes the first entry's
 * MerchantTypeId as typeCode and refreshes the grid, whose listener calls loadData to request that
 * entry's sub-types with tag 2. Tapping a left entry swaps typeCode and refreshes the grid again.
 * Tapping a grid cell ends the screen with result 99 and the cell's JSON under "objType"; the
 * right-hand button ends it with result 98 and no data.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.ShopTypeFirstAdapter;
import com.wj.fanxianbaouser.adpter.ShopTypeSecondAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeListActivity extends FanXianBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.lv_shop_type_first_list)
    ListView mLvShopTypeFirstList;
    @Bind(R.id.gv_shop_type_second_list)
    PullToRefreshGridView mGvShopTypeSecondList;

    private List<JSONObject> firstTypeList = new ArrayList<>();
    private ShopTypeFirstAdapter shopTypeFirstAdapter = null;
    /**
     * MerchantTypeId of the selected top-level entry. loadData sends it, so it must be set before
     * the grid refreshes.
     */
    private String typeCode = "";


    private List<JSONObject> secondTypeList = new ArrayList<>();
    private ShopTypeSecondAdapter shopTypeSecondAdapter = null;
    private int secondPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type_list);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.shop_type);
        setRightText(getString(R.string.all));

        initAdapter();
        showDialog();
        // Tag 1 routes the reply to the top-level branch of onSuccess.
        HttpService.get().shopTypeList(
                "00000000-0000-0000-0000-000000000000",this,1);
    }

    /**
     * secondPage is not sent with the request, and every reply holds the whole list, so a pull-up
     * reloads it like a pull-down. onSuccess only uses it to decide whether to clear the grid
     * first.
     */
    private void loadData(boolean refresh){
        if(refresh){
            secondPage = 1;
        }else{
            secondPage = 1;
        }
        HttpService.get().shopTypeList(
                typeCode,this,2);
    }

    private void initAdapter() {
        shopTypeFirstAdapter = new ShopTypeFirstAdapter(this, R.layout.item_shop_first_type,firstTypeList);
        mLvShopTypeFirstList.setAdapter(shopTypeFirstAdapter);
        mLvShopTypeFirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // typeCode is updated before the refresh, so the sub-type request that follows
                // uses the tapped entry.
                typeCode = firstTypeList.get(position).getString("MerchantTypeId");
                secondPage = 1;
                mGvShopTypeSecondList.autoRefresh();
                // The adapter is given the tapped position and redrawn so the highlighted row
                // follows the tap.
                shopTypeFirstAdapter.setCheckPosition(position);
                shopTypeFirstAdapter.notifyDataSetChanged();
            }
        });

        shopTypeSecondAdapter= new ShopTypeSecondAdapter(this,R.layout.item_shop_second_type,secondTypeList);
        mGvShopTypeSecondList.setAdapter(shopTypeSecondAdapter);

        mGvShopTypeSecondList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadData(false);
            }
        });

        mGvShopTypeSecondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The whole sub-type object goes back as a JSON string, and ShopListActivity reads
                // MerchantTypeName and MerchantTypeId from it.
                String objType = secondTypeList.get(position).toJSONString();
                Intent intent = new Intent();
                intent.putExtra("objType",objType);
                setResult(99,intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        mGvShopTypeSecondList.onRefreshComplete();
        switch (type){
            case 1:    //主要商户类型
                // The field is replaced by the parsed list, and the item-click listener indexes
                // this same field, so row positions match the entries the adapter was given.
                firstTypeList = JSON.parseArray(data,JSONObject.class);
                if(firstTypeList != null && firstTypeList.size() > 0){
                    shopTypeFirstAdapter.replaceAll(firstTypeList);
                    // The first entry is selected by default, so the grid shows its sub-types
                    // without a tap.
                    typeCode = firstTypeList.get(0).getString("MerchantTypeId");
                    mGvShopTypeSecondList.autoRefresh();
                }
                break;
            case 2:   //次要类型
                // With secondPage held at 1, each reply replaces the grid; an empty reply leaves
                // it empty and does not keep the previous sub-types.
                if(secondPage == 1){
                    secondTypeList.clear();
                }
                List<JSONObject> tempDatas = JSON.parseArray(data,JSONObject.class);
                if(tempDatas != null && tempDatas.size() > 0){
                    secondTypeList.addAll(tempDatas);
                    shopTypeSecondAdapter.replaceAll(secondTypeList);
                }else{
                    shopTypeSecondAdapter.replaceAll(secondTypeList);
                }
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
        mGvShopTypeSecondList.onRefreshComplete();
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
        setResult(98);
        finish();
    }
}
