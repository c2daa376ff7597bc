/*
 * Shows one message. onCreate reads the message id, shows a loading dialog and sends two requests
 * at once: one for the details (type 1) and one marking the message read (type 2). Only the
 * details reply changes the screen, filling in the title and content and choosing the window title
 * from MessageType.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;

/**
 * 消息详情
 */
public class MsgDetailActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.tv_msg_title) TextView mTvMsgTitle;
    @Bind(R.id.tv_msg_content) TextView mTvMsgContent;

    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);

        initBackBtn();

        msgId = getStringExtra("msgId");

        showDialog();
        // The two requests do not wait for each other. Whichever reply or failure arrives first
        // stops the dialog, so the dialog can close before the details are shown.
        HttpService.get().msgDetail(msgId, this, 1);
        HttpService.get().msgRead(msgId, this, 2);//消息设为已读
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type){
            case 1:
                final JSONObject objMsg = JSON.parseObject(data);
                mTvMsgTitle.setText(objMsg.getString("Title"));
                mTvMsgContent.setText(objMsg.getString("Content"));
                // getIntValue gives 0 when MessageType is absent, which selects the system-notice
                // title.
                int mgsType = objMsg.getIntValue("MessageType");//消息类型
                initTitle(mgsType);
                break;
        }
    }

    private void initTitle(int mgsType){
        // Values other than 0, 1 and 2 leave the activity title unchanged.
        switch (mgsType){
            case 0://系统通知
                setTitle(R.string.system_notice);
                break;
            case 1://系统公告
                setTitle(R.string.system_public);
                break;
            case 2://普通消息
                setTitle(R.string.normal_msg);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
