/*
 * Logs the user in and stores the returned session. onCreate reads whether the screen was opened
 * after a logout and pre-fills the username saved by the last successful login. Tapping login runs
 * validateLogin, which fills the username and passwd fields, and then sends the login request as
 * type 1. On success the token, its type, the user name and an absolute expiry time are saved,
 * result 99 is set and the screen finishes, opening MainActivity first when it came from a logout.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ShareUtils;
import com.wj.fanxianbaouser.util.ValidateUtils;

public class LoginActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.et_username)
    EditText mEtUsername;
    @Bind(R.id.et_pass)
    EditText mEtPass;
    private boolean fromLogOut = false;// 是否是退出登录
    /**
     * Filled by validateLogin and read by the login request that follows it.
     */
    private String username;
    private String passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        fromLogOut = getIntent().getBooleanExtra("fromLogOut", false);
        // This is the same "userName" key that onSuccess writes, so the last account's name
        // appears here.
        mEtUsername.setText(ShareUtils.getInstance().getString("userName", ""));
        setTitle(R.string.login);
        initBackBtn();
    }

    @OnClick({R.id.btn_login_now, R.id.tv_reg, R.id.tv_forget_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_now:
                if (validateLogin()) {
                    showDialog();
                    HttpService.get().login(username, passwd, this, 1);
                }
                break;
            case R.id.tv_reg:
                Intent intent = new Intent(this, RegActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pass:
                Intent intent2 = new Intent(this, ForgetPassActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 登录时的验证
     */
    private boolean validateLogin() {
        // The checks run in order (username, then an empty password, then its length) and stop at
        // the first failure with a toast.
        boolean valid = false;
        username = mEtUsername.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showShortToast(this, R.string.input_login_info);
            return valid;
        }
        passwd = mEtPass.getText().toString();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.showShortToast(this, R.string.input_passwd);
            return valid;
        } else if (!ValidateUtils.textLengthValidate(passwd, 6, 20)) {
            ToastUtil.showShortToast(this, R.string.input_correct_passwd);
            return valid;
        }
        valid = true;
        return valid;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:// 登录
                JSONObject objUserData = JSONObject.parseObject(data);
                String token = objUserData.getString("access_token");
                String tokenType = objUserData.getString("token_type");
                String userName = objUserData.getString("userName");
                // expires_in is treated as seconds: it is multiplied by 1000 and added to the
                // current time, so 3600 gives an expiry 3,600,000 ms from now.
                long expiresDate = objUserData.getLongValue("expires_in");
                ShareUtils.getInstance().saveString("token", token);
                ShareUtils.getInstance().saveString("tokenType", tokenType);
                ShareUtils.getInstance().saveString("userName", userName);
                ShareUtils.getInstance().saveLong("expiresDate", System.currentTimeMillis() + expiresDate * 1000);
                // Result code 99 tells the calling screen that the login succeeded.
                setResult(99);
                // After a logout the app is sent to MainActivity, because finishing this screen
                // alone would not bring the user back there.
                if (fromLogOut) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // On failure only the dialog closes; the typed input stays so the user can retry.
        stopDialog();
    }
}
