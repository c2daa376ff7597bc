/*
 * Shows the member's bank cards in a plain list, loaded in one request with no paging. The list
 * reloads after CardAddActivity reports an added card. Replies are matched on two numbers: type 1
 * for the card reply and request code 99 for the add screen.
 */
package com.wj.fanxianbaouser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wj.fanxianbaouser.R;
import com.wj.fanxianbaouser.adpter.CardAdapter;
import com.wj.fanxianbaouser.base.FanXianBaseActivity;
import com.wj.fanxianbaouser.http.HttpService;
import com.wj.fanxianbaouser.http.IHttpCallSuccessed;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡: the member's cards; the right button adds one.
 */
public class MyCardListActivity extends FanXianBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.lv_card_list)
    ListView mLvCardList;

    private CardAdapter cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_list);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.my_card_list);
        setRightText(R.string.card_list_add);
        // The adapter starts empty, and every reply replaces its rows through replaceAll.
        cardAdapter = new CardAdapter(this, R.layout.item_card_list, new ArrayList<JSONObject>());
        mLvCardList.setAdapter(cardAdapter);
        loadData();
    }

    private void loadData() {
        showDialog();
        // The dialog shown just before is closed by stopDialog in either callback.
        HttpService.get().getAllBankCards(this, 1);
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
        Intent intent = new Intent(this, CardAddActivity.class);
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CardAddActivity returns 99 once the card is added.
        if (requestCode == 99 && resultCode == 99) {
            // Any other request or result code leaves the list as it is.
            loadData();
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                // Here the reply is a bare JSON array rather than an object with Data. A null
                // parse becomes an empty list, so the rows are cleared.
                List<JSONObject> cards = JSON.parseArray(data, JSONObject.class);
                if (cards == null) {
                    cards = new ArrayList<>();
                }
                cardAdapter.replaceAll(cards);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
