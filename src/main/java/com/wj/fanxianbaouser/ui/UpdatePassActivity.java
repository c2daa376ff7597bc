/*
 * Changes the user's password. Tapping confirm runs validate, which reads the three inputs into
 * fields, and only when it passes sends them in one updatePass request tagged 1. The reply reaches
 * onSuccess, which shows a success toast and closes the screen, or onFail, which only hides the
 * dialog so the user can try again.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ValidateUtils;

/**
 * 修改密码
 */
public class UpdatePassActivity extends FanXianBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.et_old_pass)
    EditText mEtOldPass;
    @Bind(R.id.et_new_pass)
    EditText mEtNewPass;
    @Bind(R.id.et_pass)
    EditText mEtPass;

    private String oldPass;
    private String newPass;
    private String againPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.update_pass);
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        if(validate()){
            showDialog();
            HttpService.get().updatePass(oldPass,newPass,againPass,this,1);
        }
    }

    /**
     * Stops at the first failure with its own toast. It checks, in order, that the old, new and
     * repeated passwords are not empty, that the new one passes ValidateUtils' 6-to-20 length
     * check, and that it matches the repeat. For example, a new password and repeat of "abc12"
     * fail the length check before the match is tested. The fields are filled as it goes, so
     * onClick must call it before sending them.
     */
    private boolean validate() {
        boolean valid = false;
        oldPass = mEtOldPass.getText().toString();
        if(TextUtils.isEmpty(oldPass)){
            ToastUtil.showShortToast(this,R.string.hint_old_pass_again);
            return valid;
        }
        newPass = mEtNewPass.getText().toString();
        if(TextUtils.isEmpty(newPass)){
            ToastUtil.showShortToast(this,R.string.hint_new_pass_again);
            return valid;
        }
        againPass = mEtPass.getText().toString();
        if(TextUtils.isEmpty(againPass)){
            ToastUtil.showShortToast(this,R.string.hint_pass_again);
            return valid;
        }

        if(!ValidateUtils.textLengthValidate(newPass,6,20)){
            ToastUtil.showShortToast(this,R.string.hint_set_pass);
            return valid;
        }

        if(!newPass.equals(againPass)){
            ToastUtil.showShortToast(this,R.string.hint_pass_not_same);
            return valid;
        }

        return true;
    }

    /**
     * Only tag 1 is handled; the dialog is stopped first so it is never left showing when the
     * screen closes.
     */
    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type){
            case 1:
                ToastUtil.showShortToast(this,R.string.update_pass_success);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
