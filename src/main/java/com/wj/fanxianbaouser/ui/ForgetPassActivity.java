/*
 * Resets a password in two server steps. The first sends an SMS code to a phone number that passes
 * validation (request tag 1). The second submits that phone, the typed code and a new password
 * (tag 2). The isGetCode flag forces that order: a reset is refused until a code request has
 * succeeded. A progress dialog is shown before each request and closed in both callbacks. A
 * successful code request starts a CodeBtnTimer on the send-code text, and a successful reset
 * closes the screen.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.wj.fanxianbaouser.util.ValidateUtils;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.tv_send_code)
    TextView mTvSendCode;
    @Bind(R.id.et_pass)
    EditText mEtPass;
    @Bind(R.id.btn_reg)
    Button mBtnReg;
    /**
     * Saved when the code is requested; the reset sends this saved value, not what the phone field
     * holds at reset time.
     */
    private String phone;
    /**
     * Set only by a successful code request and never cleared, so one success allows any number of
     * later reset attempts.
     */
    private boolean isGetCode = false;
    /**
     * Created on each successful code request; onDestroy stops the latest one.
     */
    private CodeBtnTimer codeBtnTimer;
    private String code;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);

        setTitle(R.string.forget_pass);
        initBackBtn();
    }

    @OnClick({R.id.tv_send_code, R.id.btn_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (validatePhone()) {
                    showDialog();
                    // Tag 1 routes the reply to case 1, which starts the timer and opens the reset
                    // step.
                    HttpService.get().getSmsCode(phone, 2, this, 1);
                }
                break;
            case R.id.btn_reg:
                // The reset is sent only when validateReset passes, reusing the phone saved by the
                // earlier code request.
                if (validateReset()) {
                    showDialog();
                    HttpService.get().resetPasswd(phone, code, password, this, 2);
                }
                break;
        }
    }

    private boolean validateReset() {
        // Checks run in order (code requested, code typed, password typed, password length); the
        // first failure shows its own toast and stops.
        if (!isGetCode) {
            ToastUtil.showShortToast(this, R.string.tip_get_code_first);
            return false;
        }

        code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, R.string.tip_input_code);
            return false;
        }

        password = mEtPass.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, R.string.tip_input_pass);
            return false;
        }

        // A password that is not empty but fails ValidateUtils' 6-to-20 length check gets the "set
        // password" hint.
        if (!ValidateUtils.textLengthValidate(password, 6, 20)) {
            ToastUtil.showShortToast(this, R.string.hint_set_pass);
            return false;
        }

        return true;
    }

    private boolean validatePhone() {
        // The empty check comes first, so an empty field shows "enter phone" rather than "wrong
        // phone".
        phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, R.string.tip_input_phone);
            return false;
        }

        if (!ValidateUtils.isPhone(phone)) {
            ToastUtil.showShortToast(this, R.string.tip_not_correct_phone);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no code request ever succeeded.
        if (codeBtnTimer != null) {
            codeBtnTimer.stop();
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                ToastUtil.showShortToast(this, R.string.tip_get_msg_success);
                isGetCode = true;
                // The timer is given the send-code TextView and this activity.
                codeBtnTimer = new CodeBtnTimer(mTvSendCode, this);
                codeBtnTimer.start();
                break;
            case 2:
                ToastUtil.showShortToast(this, R.string.tip_reset_success);
                // A successful reset closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure only closes the dialog; the flag and the typed fields stay, so the user can
        // retry.
        stopDialog();
    }
}
