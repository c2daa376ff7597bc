/*
 * First step of a real-name check: it collects a name and an ID-card number, checks them locally
 * and passes both to AuthTwoActivity. Request and result code 99 link the steps. When the next
 * step ends with 99, this screen also returns 99 and closes, so the whole chain closes together.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.ToastUtil;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;

public class AuthOneActivity extends FanXianBaseActivity {

    @Bind(R.id.et_real_name)
    EditText mEtRealName;
    @Bind(R.id.et_card)
    EditText mEtCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_one);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.wirte_user_info);
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        String name = mEtRealName.getText().toString();
        String card = mEtCard.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, R.string.tip_input_name);
        } else if (TextUtils.isEmpty(card)) {
            ToastUtil.showShortToast(this, R.string.tip_input_card);
        } else if (card.length() != 15 && card.length() != 18) {
            ToastUtil.showShortToast(this, R.string.tip_input_card_length);
        } else {
            Intent intent = new Intent(this, AuthTwoActivity.class);
            intent.putExtra("name", name);
            // Letters in the number, such as a trailing x, are upper-cased so the next step gets
            // one form.
            intent.putExtra("card", card.toUpperCase());
            startActivityForResult(intent, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a back press in the next step, leaves this screen open so the
        // user can correct the input.
        if (requestCode == 99 && resultCode == 99) {
            setResult(99);
            finish();
        }
    }
}
