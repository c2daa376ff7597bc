/*
 * Shows a wallet summary and leads to withdrawal, the bank card list, a help page and the
 * income/expense list. onCreate binds views and calls loadInfo, which shows a dialog and sends
 * request type 1. HttpService answers through onSuccess or onFail with that same type, and both
 * close the dialog. A withdrawal tap sends request type 2 for the bank cards, and its reply
 * decides whether DrawCashActivity opens. When that activity returns result 99, this screen
 * reloads its numbers and passes 99 on to its own caller.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

import java.util.List;

public class MyWalletActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    /**
     * These four fields are filled by the generated binder and set to null by its unbind.
     */
    @Bind(R.id.tv_wallet_balance)
    TextView mTvWalletBalance;
    @Bind(R.id.tv_wallet_in)
    TextView mTvWalletIn;
    @Bind(R.id.tv_wallet_out)
    TextView mTvWalletOut;
    @Bind(R.id.tv_wallet_log)
    TextView mTvWalletLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding must follow setContentView so the ids resolve, and must come before loadInfo
        // because onSuccess writes to these fields.
        ButterKnife.bind(this);
        initBackBtn();
        loadInfo();
    }

    private void loadInfo() {
        // Type 1 routes the reply to the balance branch of onSuccess, and onSuccess or onFail
        // dismisses this dialog.
        showDialog();
        HttpService.get().getWalletInfo(this, 1);
    }

    @OnClick({R.id.v_draw_out, R.id.v_bank_card_list1, R.id.tv_wallet_help, R.id.v_bank_card_list2, R.id.tv_wallet_in_out, R.id.v_wallet_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_draw_out:
                // The "isAuth" flag defaults to false when never stored, so a user with no saved
                // flag gets the auth toast instead of a request.
                if (ShareUtils.getInstance().getBooean("isAuth", false)) {
                    showDialog();
                    HttpService.get().getAllBankCards(this, 2);
                } else {
                    ToastUtil.showShortToast(this, R.string.tip_auth_first);
                }
                break;
            // This empty case falls through, so both card-list views open MyCardListActivity under
            // the same auth check.
            case R.id.v_bank_card_list1:

            case R.id.v_bank_card_list2:
                if (ShareUtils.getInstance().getBooean("isAuth", false)) {
                    Intent intent = new Intent(this, MyCardListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(this, R.string.tip_auth_first);
                }
                break;

            case R.id.tv_wallet_help:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.help_draw_cash));
                intent.putExtra("url", PathConfig.HELP_HTML_PATH);
                startActivity(intent);
                break;

            case R.id.tv_wallet_in_out:
                Intent intentDetail = new Intent(this, InOrOutListActivity.class);
                startActivity(intentDetail);
                break;

            case R.id.v_wallet_news:
                break;

        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                // Balance, Income and Expenditure are shown as the server sends them, with no
                // number formatting.
                JSONObject objData = JSON.parseObject(data);
                mTvWalletBalance.setText(objData.getString("Balance"));
                mTvWalletIn.setText(objData.getString("Income"));
                mTvWalletOut.setText(objData.getString("Expenditure"));
                // A member who never withdrew has no LastWithdrawTime: the label shows no time.
                String lastTime = objData.getString("LastWithdrawTime");
                mTvWalletLog.setText(getString(R.string.last_drwacash) + " " + (lastTime == null ? "" : lastTime));
                break;
            case 2:
                // Only the first card's IsAudit decides the branch. fastjson's getBooleanValue
                // yields false when the key is missing, so a card without the flag counts as under
                // review. A null or empty list asks the user to bind a card.
                List<JSONObject> bankCards = JSON.parseArray(data, JSONObject.class);
                if (bankCards != null && bankCards.size() > 0) {
                    if (bankCards.get(0).getBooleanValue("IsAudit")) {
                        Intent intentDraw = new Intent(this, DrawCashActivity.class);
                        // Request code 99 is what onActivityResult matches to refresh after a
                        // withdrawal.
                        startActivityForResult(intentDraw, 99);
                    } else {
                        ToastUtil.showShortToast(this,"银行卡正在审核中");
                    }
                } else {
                    ToastUtil.showShortToast(this, R.string.bind_card_first);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code and result code must both be 99, so a cancelled withdrawal leaves the
        // screen unchanged. setResult lets the caller refresh too, and loadInfo fetches the new
        // balance.
        if (requestCode == 99 && resultCode == 99) {
            setResult(99);
            loadInfo();
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
