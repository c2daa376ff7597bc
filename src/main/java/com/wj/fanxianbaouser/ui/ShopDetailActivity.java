/*
 * Shows one merchant's details and lets the user add or remove it as a favourite. loadData
 * requests the details for the id passed under "MerchantId", and onSuccess routes on the echoed
 * type: 1 fills the views, 2 marks it removed from favourites, and 3 marks it added. The field
 * collShop holds the favourite state, set only from server responses; it drives initCollView and
 * decides which request a tap on v_coll sends. A phone tap opens the dialer, and result code 99
 * reloads everything.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends FanXianBaseActivity implements IHttpCallSuccessed {


    @Bind(R.id.iv_img_log)
    ImageView mIvImgLog;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.custom_ratingbar)
    RatingBarView mCustomRatingbar;
    @Bind(R.id.tv_start_point)
    TextView mTvStartPoint;
    @Bind(R.id.iv_coll)
    ImageView mIvColl;
    @Bind(R.id.tv_coll)
    TextView mTvColl;
    @Bind(R.id.tv_shop_desc)
    TextView mTvShopDesc;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    private String merchantId;
    /**
     * False until the details arrive; it changes only after a successful response, never on the
     * tap itself.
     */
    private boolean collShop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        merchantId = getStringExtra("MerchantId");
        setTitle(R.string.shop_detail);
        initBackBtn();
        loadData();
    }

    private void initData(JSONObject objData) {
        // The logo path from the response is joined to the image base path before loading.
        ImgUitls.get().displayDetailImg(mIvImgLog, PathConfig.addImgBasePath(objData.getString("Logo")));
        String fullName = objData.getString("FullName");
        // FullName is shown when present, otherwise MerchantName; the title always uses
        // MerchantName.
        if (!TextUtils.isEmpty(fullName)) {
            mTvShopName.setText(objData.getString("FullName"));
        } else {
            mTvShopName.setText(objData.getString("MerchantName"));
        }
        setTitle(objData.getString("MerchantName"));

        // Heat is used twice, as the star count and as text with a "分" suffix, so Heat 4 gives
        // four stars and "4分". fastjson's getIntValue yields 0 when the key is missing.
        mCustomRatingbar.setStar(objData.getIntValue("Heat"), false);
        mTvStartPoint.setText(objData.getString("Heat") + "分");
        mTvShopDesc.setText(objData.getString("Description"));
        mTvAddress.setText(objData.getString("Address"));
        mTvPhone.setText(objData.getString("Tel"));

        // getBooleanValue gives false when "IsFavored" is absent, so the shop then shows as not a
        // favourite.
        collShop = objData.getBooleanValue("IsFavored");
        initCollView();

    }

    private void loadData() {
        showDialog();
        // Type 1 makes onSuccess fill the detail views.
        HttpService.get().shopDetails(merchantId, this, 1);
        mTvStartPoint.setClickable(false);
    }


    @Override
    public void onSuccess(String data, int type) {
        // The dialog opened by loadData or by a favourite tap is closed here for every type.
        stopDialog();
        JSONObject objData;
        switch (type) {
            case 1:
                objData = JSON.parseObject(data);
                initData(objData);

                break;
            // Type 2 answers the removal request sent from onClick; type 3 answers the add
            // request.
            case 2:
                collShop = false;
                initCollView();
                break;
            case 3:
                collShop = true;
                initCollView();
                break;


        }
    }

    private void initCollView() {
        // The favourite state picks one of two text, color and icon sets for the button.
        if (collShop) {
            mTvColl.setText(getString(R.string.coll));
            mTvColl.setTextColor(getResources().getColor(R.color.titleBarBg));
            mIvColl.setImageResource(R.drawable.yiguanzhi);
        } else {
            mTvColl.setText(getString(R.string.not_coll));
            mTvColl.setTextColor(getResources().getColor(R.color.textColorLightGray));
            mIvColl.setImageResource(R.drawable.weiguanzhu);

        }
    }

    @Override
    public void onFail(int type) {
        // On failure collShop and the button stay unchanged, so the shown state still matches the
        // last confirmed one.
        stopDialog();
    }

    @OnClick({R.id.v_coll, R.id.tv_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_coll:
                // Nothing is sent unless isLogin returns true; on a 99 result, onActivityResult
                // reloads the details.
                if (App.getInstance().isLogin(this, true)) {
                    if (collShop) {
                        // The removal call takes a list of ids, here holding just this merchant.
                        List<String> ids = new ArrayList<String>();
                        ids.add(merchantId);

                        showDialog();
                        HttpService.get().delMyShopColls(ids, this,
                                2);
                    } else {
                        showDialog();
                        HttpService.get().collShop(merchantId, this,
                                3);
                    }

                }
                break;
            case R.id.tv_phone:
                String tel = mTvPhone.getText().toString();
                if (!TextUtils.isEmpty(tel)) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; an empty phone text does nothing.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 99 (e.g. back from the login that v_coll asks for) triggers a full reload
        // of the details and the favourite state.
        if (resultCode == 99) {
            loadData();
        }
    }
}
