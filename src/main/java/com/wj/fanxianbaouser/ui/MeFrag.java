/*
 * Shows the user's profile page. When the user is logged in, it fetches member details and fills
 * in the name, level, points, money totals, avatar and verification state, then asks for the
 * unread-message count to show a badge. The two requests are chained: the details reply (type 1)
 * starts the count request (type 2). Both replies come back through onSuccess or onFail, which
 * stop the loading dialog of the hosting MainActivity. Screens started with request code 99
 * trigger a reload when they return result code 99, and isAuth with authState decides what the
 * verify entry does.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.App;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ImgUitls;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

/**
 * 我的
 */
public class MeFrag extends Fragment implements IHttpCallSuccessed {

    /**
     * The bound fields are not private because the generated binder assigns them directly. They
     * hold views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.iv_user_head) ImageView mIvUserHead;
    @Bind(R.id.v_not_login) LinearLayout mVNotLogin;
    @Bind(R.id.tv_login_name) TextView mTvLoginName;
    @Bind(R.id.iv_auth) ImageView mIvAuth;
    @Bind(R.id.tv_my_grade) TextView mTvMyGrade;
    @Bind(R.id.tv_my_point) TextView mTvMyPoint;

    @Bind(R.id.v_login) LinearLayout mVLogin;
    @Bind(R.id.tv_wallet_balance) TextView mTvWalletBalance;
    @Bind(R.id.tv_wait_return) TextView mTvWaitReturn;
    @Bind(R.id.tv_total_buy) TextView mTvTotalBuy;
    @Bind(R.id.tv_auth_now) TextView mTvAuthNow;

    /**
     * The badge is shown when the unread count is above zero and hidden as soon as the message
     * list is opened.
     */
    @Bind(R.id.v_msg_notice) View mVMsgCount;

    private View mViewContent;
    private MainActivity mainActivity;

    private JSONObject objUser = null;
    private boolean isAuth = false;//是否已经认证 true
    /**
     * Holds the raw VerifyResult from the details reply: "0" is shown as pending review and "2" as
     * rejected. It is null until details load.
     */
    private String authState = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewContent = View.inflate(getActivity(), R.layout.frag_me, null);
        // The host must be a MainActivity, or this cast throws ClassCastException. mainActivity is
        // set before loadData because loadData uses it for the dialog.
        mainActivity = (MainActivity) getActivity();
        ButterKnife.bind(this, mViewContent);
        loadData();
        return mViewContent;
    }

    /**
     * Switches between the logged-out and logged-in panels. Only the logged-in branch shows the
     * dialog and sends the type 1 request, whose reply is handled in onSuccess.
     */
    private void loadData(){
        if(App.getInstance().isLogin(this, true)){
            mVNotLogin.setVisibility(View.GONE);
            mVLogin.setVisibility(View.VISIBLE);
            mainActivity.showDialog();
            HttpService.get().memberDetails(this, 1);
        }else{
            mVNotLogin.setVisibility(View.VISIBLE);
            mVLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.v_real_name,
              R.id.v_my_wallet, R.id.v_wallet_balance, R.id.v_wait_return,
              R.id.v_total_buy, R.id.v_my_collect, R.id.tv_auth_now,
              R.id.v_my_set, R.id.v_my_address, R.id.v_my_order,
            R.id.v_my_service, R.id.btn_login_now})
    public void onClick(View view){
        // Every action requires login. Ids without a case below, such as v_my_order, v_my_address,
        // v_my_service and btn_login_now, start nothing here.
        if(App.getInstance().isLogin(this, true)) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.btn_back:
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    // Request code 99 ties this screen to onActivityResult, which reloads the
                    // profile when the child returns result 99.
                    startActivityForResult(intent, 99);
                    break;
                case R.id.btn_right:
                    intent = new Intent(getActivity(), MsgListActivity.class);
                    startActivity(intent);
                    // The badge is hidden as soon as the list opens, without waiting for a new
                    // count from the server.
                    mVMsgCount.setVisibility(View.INVISIBLE);
                    break;
                case R.id.v_my_wallet:
                case R.id.v_wallet_balance:
                case R.id.v_wait_return:
                case R.id.v_total_buy:
                    intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivityForResult(intent, 99);
                    break;
                case R.id.v_real_name:
                case R.id.tv_auth_now:
                    // Opens the verification flow only when the user is not yet verified and the
                    // state is empty or "2". With state "0", for example, the click does nothing,
                    // and a verified user only gets a toast.
                    if(!isAuth) {
                        if(TextUtils.isEmpty(authState) || authState.equals("2")) {
                            intent = new Intent(getActivity(), AuthOneActivity.class);
                            startActivityForResult(intent, 99);
                        }
                    }else {
                        ToastUtil.showShortToast(getActivity(), R.string.tip_auth_success);
                    }
                    break;
                case R.id.v_my_collect:
                    intent = new Intent(getActivity(), MyCollActivity.class);
                    startActivity(intent);
                    break;
                case R.id.v_my_set:
                    intent = new Intent(getActivity(), MySetActivity.class);
                    startActivity(intent);
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        mainActivity.stopDialog();
        switch (type){
            case 1:
                objUser = JSON.parseObject(data);
                initDataInfo(objUser);
                // The count request is sent only after details succeed, so a failed details call
                // leaves the badge as it was.
                HttpService.get().getWaitCountMsg(this, 2);
                break;
            case 2://是否有未读消息
                if(!TextUtils.isEmpty(data)) {
                    // Expects plain decimal text: "3" shows the badge, and "0" leaves it as it is,
                    // since nothing here hides it.
                    int count = Integer.parseInt(data);
                    if (count > 0){
                        mVMsgCount.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private void initDataInfo(JSONObject objUser){
        if(objUser != null){
            String nickName = objUser.getString("NickName");
            String headImg = objUser.getString("HeadImage");
            // getIntValue gives 0 for a missing key, so an absent Level or Score shows as "0".
            String level = "" + objUser.getIntValue("Level");
            String score = "" + objUser.getIntValue("Score");
            mTvLoginName.setText(nickName);
            mTvMyGrade.setText(level);
            mTvMyPoint.setText(score);
            mTvWalletBalance.setText(objUser.getString("AccountBalance"));
            mTvWaitReturn.setText(objUser.getString("WaitRebateAmount"));//等待返现
            mTvTotalBuy.setText(objUser.getString("ConsumptionAmount"));//累计消费
            ImgUitls.get().displayHeadRoundImg(mIvUserHead, PathConfig.addImgBasePath(headImg), 80);

            // getBooleanValue treats a missing flag as false, which sends the user down the
            // unverified branch.
            isAuth = objUser.getBooleanValue("IsValidateIdenetity");
            authState = objUser.getString("VerifyResult");
            if(isAuth){
                mIvAuth.setVisibility(View.VISIBLE);
                mTvAuthNow.setText("已认证");
            }else{
                mIvAuth.setVisibility(View.GONE);
                // States other than "0" and "2" leave mTvAuthNow with whatever text it already
                // has.
                if("0".equals(authState)){
                    mTvAuthNow.setText("待审核");
                }else if("2".equals(authState)){
                    mTvAuthNow.setText("审核未通过");
                }
            }

            // Persists the flag under key "isAuth" through ShareUtils on every successful details
            // load.
            ShareUtils.getInstance().saveBoolean("isAuth", isAuth);
        }
    }

    @Override
    public void onFail(int type) {
        mainActivity.stopDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 99. The request code marks screens started from onClick, and any
        // other result, such as a cancel, skips the reload.
        if(requestCode == 99 && resultCode == 99){
            loadData();
        }
    }
}
