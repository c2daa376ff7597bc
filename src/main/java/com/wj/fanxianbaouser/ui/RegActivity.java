/*
 * Runs a two-step registration form. The user first requests an SMS code for a phone number, then
 * submits a username, code and password. onClick validates the form and sends request type 1 (SMS)
 * or type 2 (register), and onSuccess handles each by that type. A type 1 success sets isGetCode
 * and starts CodeBtnTimer on the send button, and validateReg refuses to submit until then. The
 * validators copy field text into members that the request calls read, so a validator runs right
 * before each request.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.CodeBtnTimer;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ValidateUtils;

public class RegActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.et_username)
    EditText mEtUsername;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.tv_send_code)
    TextView mTvSendCode;
    @Bind(R.id.et_pass)
    EditText mEtPass;
    @Bind(R.id.cb_agree)
    CheckBox mCbAgree;
    @Bind(R.id.tv_user_agree)
    TextView mTvUserAgree;
    @Bind(R.id.btn_reg)
    Button mBtnReg;
    @Bind(R.id.v_login)
    LinearLayout mVLogin;

    /**
     * These four values are captured during validation, not as the user types.
     */
    private String loginName;
    private String phone;
    private String code;
    private String password;
    /**
     * Set only in onSuccess for the SMS request, so a failed or pending code request keeps
     * registration blocked.
     */
    private boolean isGetCode = false;
    /**
     * Created on each successful code request and stopped in onDestroy.
     */
    private CodeBtnTimer codeBtnTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        setTitle(R.string.reg);
        initBackBtn();

    }

    @OnClick({R.id.tv_send_code, R.id.tv_user_agree, R.id.btn_reg, R.id.v_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (validatePhone()) {
                    showDialog();
                    // Callback type 1 routes the reply to the code-sent branch of onSuccess.
                    HttpService.get().getSmsCode(phone, 1, this, 1);
                }
                break;
            case R.id.btn_reg:
                if (validateReg()) {
                    showDialog();
                    // phone is not re-read here: registration sends the number captured when the
                    // code was last requested, even if the field has changed since.
                    HttpService.get().reg(loginName, phone, code, password, this, 2);
                }
                break;
            case R.id.tv_user_agree:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.user_agree));
                intent.putExtra("url", PathConfig.USER_DEAL_HTML_PATH);
                startActivity(intent);
                break;
            case R.id.v_login:
                finish();
                break;
        }
    }

    /**
     * Stores the field text in phone even when it is invalid. It shows an empty-input toast, then
     * a wrong-format toast, and returns true only when both checks pass.
     */
    private boolean validatePhone() {
        boolean valid = false;
        phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, R.string.tip_input_phone);
        } else if (!ValidateUtils.isPhone(phone)) {
            ToastUtil.showShortToast(this, R.string.tip_not_correct_phone);
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * Checks run in order and the first failure shows its toast and stops: code requested,
     * username, code, password present, password length within 6 to 20 per textLengthValidate,
     * agreement ticked. For example, a password "abc" gets the set-password hint.
     */
    public boolean validateReg() {
        boolean valid = false;
        if (!isGetCode)
            ToastUtil.showShortToast(this, R.string.tip_get_code_first);
        else {
            loginName = mEtUsername.getText().toString();
            if (TextUtils.isEmpty(loginName)) {
                ToastUtil.showShortToast(this, R.string.tip_input_username);
            } else {
                code = mEtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(this, R.string.tip_input_code);
                } else {
                    password = mEtPass.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showShortToast(this, R.string.tip_input_pass);
                    } else if (!ValidateUtils.textLengthValidate(password, 6, 20)) {
                        ToastUtil.showShortToast(this, R.string.hint_set_pass);
                    } else if (!mCbAgree.isChecked()) {
                        ToastUtil.showShortToast(this, R.string.tip_check_agree);
                    } else {
                        valid = true;
                    }
                }
            }
        }

        return valid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeBtnTimer is null when no code request ever succeeded; otherwise this stops the
        // countdown started in onSuccess.
        if (codeBtnTimer != null)
            codeBtnTimer.stop();
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                ToastUtil.showShortToast(this, R.string.tip_get_msg_success);
                isGetCode = true;
                // A new timer replaces the reference to any earlier one.
                codeBtnTimer = new CodeBtnTimer(mTvSendCode, this);
                codeBtnTimer.start();
                break;
            case 2:
                ToastUtil.showShortToast(this, R.string.tip_reg_success);
                // After a successful registration the form closes, the same as tapping the login
                // link.
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
