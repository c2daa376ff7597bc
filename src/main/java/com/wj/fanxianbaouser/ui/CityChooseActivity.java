/*
 * Two-level picker that shows a province list and the cities of the selected province. Loading
 * runs in order: onCreate requests all provinces (type 1), their arrival requests the first
 * province's cities (type 2), and each later province tap requests that province's cities. Picking
 * a city returns result 99 with the city object as JSON text under objCity. The right button
 * returns 98 with no data.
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
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.CityAdapter;
import com.wj.fanxianbaouser.adpter.ProvinceAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.lv_province_list)
    ListView mLvProvinceList;
    @Bind(R.id.lv_city_list)
    ListView mLvCityList;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * The adapters get these lists at construction; onSuccess later replaces the fields and pushes
     * the new lists through replaceAll, so the click handlers read the same data the rows show.
     */
    private List<JSONObject> provinces = new ArrayList<>();
    private List<JSONObject> cities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.choose_city);
        setRightText(R.string.all);
        // The adapters must exist before loadAllProvinces, because its response hands the data
        // straight to them.
        initAdapterInfo();
        loadAllProvinces();
    }

    /**
     * 加载所有省
     */
    private void loadAllProvinces() {
        showDialog();
        HttpService.get().getAllProvinces(this, 1);
    }

    /**
     * 加载某个省下所有城市
     */
    private void loadAllCityProvinces(String provinceCode) {
        showDialog();
        HttpService.get().getProvinceCitys(provinceCode, this, 2);
    }

    /**
     * 初始化适配器
     */
    private void initAdapterInfo() {
        provinceAdapter = new ProvinceAdapter(this, R.layout.item_province_list, provinces);
        mLvProvinceList.setAdapter(provinceAdapter);
        mLvProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the tapped row as current and redraws it before the city
                // request goes out.
                provinceAdapter.setCurrentPosition(position);
                provinceAdapter.notifyDataSetChanged();
                JSONObject province = provinces.get(position);
                String provinceCode = province.getString("Code");
                loadAllCityProvinces(provinceCode);
            }
        });
        cityAdapter = new CityAdapter(this, R.layout.item_city_list, cities);
        mLvCityList.setAdapter(cityAdapter);
        mLvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole city object is sent as JSON text, so the caller gets every field the
                // server returned.
                String objCity = cities.get(position).toJSONString();
                Intent intent = new Intent();
                intent.putExtra("objCity", objCity);
                setResult(99, intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                provinces = JSON.parseArray(data, JSONObject.class);
                // With no provinces, nothing else loads and the city list stays empty.
                if (provinces != null && provinces.size() > 0) {
                    provinceAdapter.replaceAll(provinces);
                    // The first province's cities are loaded without a tap; setCurrentPosition is
                    // not called here.
                    String provinceCode = provinces.get(0).getString("Code");
                    loadAllCityProvinces(provinceCode);
                }
                break;
            case 2:
                cities = JSON.parseArray(data, JSONObject.class);
                // A null parse becomes an empty list, so the city list clears instead of keeping
                // the previous province's cities.
                if (cities == null) {
                    cities = new ArrayList<>();
                }
                cityAdapter.replaceAll(cities);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure only dismisses the progress dialog; the lists keep their last contents.
        stopDialog();
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
        // Result 98 carries no intent, so the caller gets no objCity.
        setResult(98);
        finish();
    }
}
