/*
 * Screen for adding a bank card: the user types the owner's name and the card number and picks a
 * bank from a list fetched from the server. The list is fetched on the first tap of the bank label
 * (request type 1) and cached in banks and bankNames, whose indices match, and picking an entry
 * sets bankId. The finish button validates the input and submits the card (type 2). onSuccess
 * dispatches on that type, and a successful submit returns result 99 and closes. A text watcher
 * keeps the card number grouped while the user types.
 */
package com.wj.fanxianbaouser.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.fentero.datepicker.wheelview.SingalChooseDialog;
import com.fentero.datepicker.wheelview.SingalChooseSureListener;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;
import com.wj.fanxianbaouser.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAddActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.et_card_owner_name)
    EditText mEtCardOwnerName;
    @Bind(R.id.et_card_no)
    EditText mEtCardNo;
    @Bind(R.id.tv_bank_type)
    TextView mTvBankType;
    /**
     * Raw bank objects from the server, in the same order as bankNames; each fetch replaces the
     * list.
     */
    private List<JSONObject> banks = new ArrayList<>();
    /** 银行列表名称 */
    private String[] bankNames;
    /** 当前选中银行索引 */
    private int currentBank = 0;
    /**
     * Id of the chosen bank; it stays null until a bank is picked, and validate() refuses to
     * submit without it.
     */
    private String bankId;
    /**
     * Card number with the grouping spaces removed; validate() fills it just before submission.
     */
    private String cardNo;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.card_add);
        mEtCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Regroups digits in fours, e.g. typing a fifth digit turns "12345" into "1234 5";
                // positions 4, 9, 14 of the rebuilt text keep a space and other spaces are dropped,
                // so a digit deleted in the middle moves the later ones forward.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // A space typed at any slot other than a group boundary is skipped, so only
                    // boundary spaces survive.
                    if ((sb.length() + 1) % 5 != 0 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 5, 10, 15 and so on with a digit in the
                        // last slot, that digit sits where a space belongs, so a space is put in
                        // front of it.
                        if (sb.length() % 5 == 0 && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Rewriting only when the text differs keeps this watcher from looping: setText
                // below fires it again, and that second pass finds the text already grouped.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes just after the changed character. Typing the fifth digit
                    // gives s "12345", start 4, before 0 and sb "1234 5"; sb[4] is a space, so
                    // index is 4+1+1 = 6, the end of the text. Deleting beside a space moves it
                    // back one, and so does any plain single deletion.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mEtCardNo.setText(sb.toString());
                    mEtCardNo.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_bank_type, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_type:
                // With no cached names, the list is fetched first and onSuccess type 1 opens the
                // chooser, so the user still needs only one tap.
                if (bankNames == null || bankNames.length == 0) {
                    showDialog();
                    HttpService.get().getBanks(this, 1);
                } else {
                    showBankChooseDialog();
                }
                break;
            case R.id.btn_finish:
                // validate() also fills name and cardNo, which the request reads.
                if (validate()) {
                    showDialog();
                    HttpService.get().addBankCard(bankId, cardNo, name, this, 2);
                }
                break;
        }
    }

    /**
     * 校验信息是否完整且正确
     */
    private boolean validate() {
        name = mEtCardOwnerName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showLongToast(this, R.string.tip_input_card_name);
            return false;
        }
        if (TextUtils.isEmpty(bankId)) {
            ToastUtil.showLongToast(this, R.string.tip_card_bank);
            return false;
        }
        cardNo = mEtCardNo.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showLongToast(this, R.string.tip_input_card_no);
            return false;
        }
        // Spaces are stripped so the length check counts digits only; for example, "1234 5678 9012
        // 3456" becomes 16 characters.
        cardNo = cardNo.replaceAll(" ", "");
        if (!ValidateUtils.textLengthValidate(cardNo, 15, 19)) {
            ToastUtil.showLongToast(this, R.string.tip_input_bank_card_length);
            return false;
        }
        return true;
    }

    /**
     * Opens a single-choice wheel of bankNames preset to the last pick. Confirming stores the
     * index, reads BankId from the object at the same index in banks and shows the short name on
     * the label.
     */
    private void showBankChooseDialog() {
        new SingalChooseDialog(this, bankNames)
                .builder().setTitle(getString(R.string.choose_bank))
                .setOldValue(currentBank)
                .setOnSureClick(new SingalChooseSureListener() {
                    @Override
                    public void onSureClick(int index, View view) {
                        currentBank = index;
                        JSONObject bank = banks.get(index);
                        bankId = bank.getString("BankId");
                        mTvBankType.setText(bankNames[currentBank]);
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                // A null or empty parse shows a tip and returns before bankNames is set, so on the
                // first fetch it stays null and the next tap fetches again.
                banks = JSON.parseArray(data, JSONObject.class);
                if (banks == null || banks.size() <= 0) {
                    ToastUtil.showShortToast(this, R.string.tip_no_banks);
                    return;
                }
                bankNames = new String[banks.size()];
                for (int i = 0; i < banks.size(); i++) {
                    JSONObject object = banks.get(i);
                    // ShortName fills the display array at the same index as its object in banks.
                    bankNames[i] = object.getString("ShortName");
                }
                showBankChooseDialog();
                break;
            case 2:
                ToastUtil.showLongToast(this, R.string.tip_add_success);
                // Result code 99 tells the caller a card was added.
                setResult(99);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure only dismisses the progress dialog; the typed data stays so the user can
        // retry.
        stopDialog();
    }
}
