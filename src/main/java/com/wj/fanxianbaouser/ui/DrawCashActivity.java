/*
 * Withdrawal screen that, when opened, fetches the balance, bound card and fee (request type 1)
 * and shows them. If that fetch fails, the screen closes. The withdraw button checks the typed
 * amount against the stored balance and submits it (type 2), then returns result 99 and closes on
 * success. The withdraw-all link copies the balance into the input, the clear icon empties it, and
 * the right title button opens the withdrawal detail list.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class DrawCashActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.tv_card)
    TextView mTvCard;
    @Bind(R.id.et_money)
    EditText mEtMoney;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_fee)
    TextView mTvFee;
    private String balance; //账户余额
    private String money; //提现金额
    private String cardNo; //银行卡
    private String fee; //手续费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_cash);
        ButterKnife.bind(this);
        initBackBtn();
        setRightText(R.string.detail);
        setTitle(R.string.draw_cash);
        loadUIInfo();
    }

    /**
     * 加载页面数据
     */
    private void loadUIInfo() {
        showDialog();
        HttpService.get().drawCashInfo(this, 1);
    }

    @OnClick({R.id.btn_right, R.id.iv_delete, R.id.tv_draw_cash_all, R.id.btn_draw_cash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right: //提现明细
                Intent intent = new Intent(this, DrawCashDetailListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                mEtMoney.setText("");
                break;
            case R.id.tv_draw_cash_all:
                // Copies the server's balance string unchanged; until the type-1 response arrives,
                // balance is still null.
                mEtMoney.setText(balance);
                break;
            case R.id.btn_draw_cash:
                if (validateInput()) {
                    showDialog();
                    HttpService.get().drawCash(money, this, 2);
                }
                break;
        }
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Fills money, which the drawCash request in onClick then reads.
        money = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showShortToast(this, R.string.tip_money_input);
            return false;
        } else {
            double d;
            try {
                // Text that parseDouble rejects, such as "abc", shows the format tip.
                d = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(this, R.string.tip_correct_money_input);
                return false;
            }
            // Zero in any written form, such as "0.00", is refused.
            if (d == 0) {
                ToastUtil.showShortToast(this, R.string.tip_zero_money_input);
                return false;
            }
            // The limit is the type-1 balance; for example, with balance "100.50", 100.51 is
            // refused and 100.50 passes.
            double balanceD = Double.parseDouble(balance);
            if (d > balanceD) {
                ToastUtil.showShortToast(this, R.string.tip_over_balance);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                // Balance, CardNO and Fee are kept as strings; balance is reused later for
                // withdraw-all and for the limit check.
                JSONObject objData = JSON.parseObject(data);
                balance = objData.getString("Balance");
                cardNo = objData.getString("CardNO");
                fee = objData.getString("Fee");
                mTvBalance.setText(String.format(getString(R.string.tip_available_balance), balance));
                mTvFee.setText(String.format(getString(R.string.tip_fee), fee));
                mTvCard.setText(cardNo);
                break;
            case 2:
                ToastUtil.showShortToast(this, R.string.draw_success);
                // Result code 99 tells the caller the withdrawal went through.
                setResult(99);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
        // Only a failed info load closes the screen, since without a balance no amount can be
        // checked. A failed withdrawal leaves the input in place for another try.
        switch (type) {
            case 1:
                finish();
                break;
        }
    }
}
