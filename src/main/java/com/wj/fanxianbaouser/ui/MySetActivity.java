/*
 * Settings screen with a change-password entry and a customer service phone number fetched from
 * the server when it opens. The number is kept only as the text of mTvServiceTel. Tapping the
 * phone row reads it back from there and opens the dialer with it.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;

/**
 * 设置: change password, and the customer service phone (GetServicePhone), which opens the dialer.
 */
public class MySetActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.tv_service_tel)
    TextView mTvServiceTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.my_set);
        showDialog();
        // Reply type 1 carries the number; the progress dialog is closed in either callback.
        HttpService.get().serviceTel(this, 1);
    }

    @OnClick({R.id.tv_update_pass, R.id.v_service_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_pass:
                Intent intentPass = new Intent(this, UpdatePassActivity.class);
                startActivity(intentPass);
                break;
            case R.id.v_service_tel:
                // Read from the view, so a tap before the reply arrives uses the layout's text.
                // Empty text does nothing.
                String tel = mTvServiceTel.getText().toString();
                // As ShopDetail's phone: the number is only prefilled in the dialer.
                if (!TextUtils.isEmpty(tel)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));
                    // NEW_TASK starts the dialer as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:// Data is the phone number itself
                mTvServiceTel.setText(data);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
