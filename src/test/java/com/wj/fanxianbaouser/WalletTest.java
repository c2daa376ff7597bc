/*
 * These tests drive the wallet screens through Robolectric as a logged-in demo member would. Each
 * one opens activities by tapping views or by replaying the intents they started. It waits with
 * waitUntil for the asynchronous loads, then checks on-screen text, toasts and the demo JSON that
 * demo() returns. Several tests edit that JSON in place before a screen asks for it, so the edit
 * must come before the click or pull that reloads. The private helpers at the end repeat the
 * shared navigation: reaching the wallet, opening the withdraw screen and choosing a bank.
 */
package com.wj.fanxianbaouser;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.ui.CardAddActivity;
import com.wj.fanxianbaouser.ui.DrawCashActivity;
import com.wj.fanxianbaouser.ui.DrawCashDetailListActivity;
import com.wj.fanxianbaouser.ui.InOrOutListActivity;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.MyCardListActivity;
import com.wj.fanxianbaouser.ui.MyWalletActivity;
import com.wj.fanxianbaouser.ui.WebViewActivity;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and monthly in/out, bank cards, withdrawing and the checks they rest on. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletAndMonthlyInOut() throws Exception {
        MyWalletActivity wallet = wallet();
        assertEquals("97.20", text(wallet, R.id.tv_wallet_in));
        assertEquals("100.00", text(wallet, R.id.tv_wallet_out));
        // The wallet's last-withdrawal line is the last_drwacash label, a space, and the
        // OccurrenceTime of the first entry in the demo withdrawals.
        String withdrawn = demo().getJSONArray("withdrawals").getJSONObject(0).getString("OccurrenceTime");
        assertEquals(string(R.string.last_drwacash) + " " + withdrawn, text(wallet, R.id.tv_wallet_log));

        click(wallet, R.id.tv_wallet_help);
        Intent help = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page URL is built on the backend's base URL, so it follows whichever backend
        // the test base points at.
        assertEquals(backend.baseUrl() + "html/help.html", help.getStringExtra("url"));

        click(wallet, R.id.tv_wallet_in_out);
        InOrOutListActivity inOut = open(shadowOf(wallet).getNextStartedActivity(), InOrOutListActivity.class);
        PullToRefreshListView pull = inOut.findViewById(R.id.lv_draw_list);
        ListView rows = pull.getRefreshableView();
        // The list fills asynchronously after the screen opens; the current month has two demo
        // records.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("47.20", text(inOut, R.id.tv_income));
        assertEquals("0.00", text(inOut, R.id.tv_outcome));
        assertEquals("+35.20", cell(rows, 0, R.id.tv_money));
        assertEquals("推荐奖励", cell(rows, 1, R.id.tv_reason));

        // Calendar.add rolls January back to December of the previous year, so the year wheel
        // index drops too in that case.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        click(inOut, R.id.v_change_month);
        // Wheel one counts years from 2016, so its index is the year minus 2016.
        pick(R.id.one, last.get(Calendar.YEAR) - 2016);
        // Calendar.MONTH is zero-based and so is wheel two, while the label is one-based: index 2
        // is shown as "3月".
        pick(R.id.two, last.get(Calendar.MONTH));
        sure();
        assertEquals((last.get(Calendar.MONTH) + 1) + "月", text(inOut, R.id.tv_month));
        // The list reloads for the chosen month; its first row being the -100.00 withdrawal shows
        // the new data has arrived.
        waitUntil(() -> "-100.00".equals(cell(rows, 0, R.id.tv_money)));
        assertEquals("50.00", text(inOut, R.id.tv_income));
        assertEquals("100.00", text(inOut, R.id.tv_outcome));
        assertEquals(2, rows.getAdapter().getCount());

        // Eleven records that month.
        JSONArray records = demo().getJSONArray("records");
        // Nine clones of the third record raise last month's count from 2 to 11. clone() gives
        // each added row its own JSONObject.
        for (int i = 0; i < 9; i++) {
            records.add(records.getJSONObject(2).clone());
        }
        failedPullUpIsAskedAgain(pull);
    }

    @Test
    public void bankCardsListAndAdd() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.v_bank_card_list1);
        MyCardListActivity cards = open(shadowOf(wallet).getNextStartedActivity(), MyCardListActivity.class);
        ListView rows = cards.findViewById(R.id.lv_card_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The demo account's single card is the audited one used in
        // drawOutNeedsAuthAndAnAuditedFirstCard, and its check column is empty.
        assertEquals("工商银行", cell(rows, 0, R.id.tv_card_bank));
        assertEquals("6222020200112233446", cell(rows, 0, R.id.tv_card_no));
        assertEquals(string(R.string.deposit_card), cell(rows, 0, R.id.tv_card_type));
        assertEquals("", cell(rows, 0, R.id.tv_check));

        CardAddActivity add = start(cards, R.id.btn_right, CardAddActivity.class);
        type(add, R.id.et_card_owner_name, "张三");
        // Index 3 on the bank wheel is 招商银行, and it is saved as BankId "4", one more than the
        // index.
        chooseBank(add, 3);
        assertEquals("招商银行", text(add, R.id.tv_bank_type));
        type(add, R.id.et_card_no, "6225880112233441");
        // The field shows the digits in groups of four, but the saved CardNO has no spaces.
        assertEquals("6225 8801 1223 3441", text(add, R.id.et_card_no));
        click(add, R.id.btn_finish);
        waitUntil(add::isFinishing);
        assertEquals(string(R.string.tip_add_success), toast());
        // The new card is appended after the demo card, at index 1.
        JSONObject card = demo().getJSONArray("cards").getJSONObject(1);
        assertEquals("4", card.getString("BankId"));
        assertEquals("6225880112233441", card.getString("CardNO"));

        // Handing the add screen's result back makes the card list reload, which is why the count
        // goes from 1 to 2.
        returnResult(cards, add);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("招商银行", cell(rows, 1, R.id.tv_card_bank));
        assertEquals("6225880112233441", cell(rows, 1, R.id.tv_card_no));
    }

    @Test
    public void withdrawAndItsRecords() {
        MyWalletActivity wallet = wallet();
        DrawCashActivity draw = drawCash(wallet);
        assertEquals("6222020200112233446", text(draw, R.id.tv_card));
        assertEquals("手续费 5.00 元", text(draw, R.id.tv_fee));
        click(draw, R.id.tv_draw_cash_all);
        // Withdraw-all fills in the whole 500.00 balance, which the test then overwrites with
        // 120.50.
        assertEquals("500.00", text(draw, R.id.et_money));
        type(draw, R.id.et_money, "120.50");
        click(draw, R.id.btn_draw_cash);
        waitUntil(draw::isFinishing);
        assertEquals(string(R.string.draw_success), toast());
        // 500.00 minus 120.50 is 379.50, so the 5.00 fee is not taken from the stored balance.
        assertEquals("379.50", demo().getString("AccountBalance"));
        assertEquals(2, demo().getJSONArray("withdrawals").size());

        returnResult(wallet, draw);
        waitUntil(() -> "379.50".equals(text(wallet, R.id.tv_wallet_balance)));
        // The wallet sets result code 99 for its own caller after the withdrawal comes back.
        assertEquals(99, shadowOf(wallet).getResultCode());

        DrawCashActivity again = drawCash(wallet);
        click(again, R.id.btn_right);
        DrawCashDetailListActivity detail = open(shadowOf(again).getNextStartedActivity(), DrawCashDetailListActivity.class);
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.lv_draw_list)).getRefreshableView();
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The newest withdrawal comes first and is under review; the older demo withdrawal is
        // shown as successful.
        assertEquals("￥120.50", cell(rows, 0, R.id.tv_money));
        assertEquals("审核中", cell(rows, 0, R.id.tv_state_text));
        assertEquals("提现成功", cell(rows, 1, R.id.tv_state_text));
    }

    @Test
    public void drawOutNeedsAuthAndAnAuditedFirstCard() {
        login(DEMO_PHONE, DEMO_PASS);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.v_draw_out);
        // Without the isAuth flag both taps are refused at once with a toast, so no waiting is
        // needed.
        assertEquals(string(R.string.tip_auth_first), toast());
        click(wallet, R.id.v_bank_card_list1);
        assertEquals(string(R.string.tip_auth_first), toast());

        ShareUtils.getInstance().saveBoolean("isAuth", true);
        JSONArray cards = demo().getJSONArray("cards");
        JSONObject audited = cards.getJSONObject(0);
        // audited still refers to the removed card object, so the IsAudit change below edits the
        // same object before it is put back.
        cards.clear();
        click(wallet, R.id.v_draw_out);
        // With auth set, the tap first asks the backend for cards, so the toast arrives later and
        // must be waited for.
        waitUntil(() -> string(R.string.bind_card_first).equals(toast()));

        audited.put("IsAudit", false);
        cards.add(audited);
        click(wallet, R.id.v_draw_out);
        waitUntil(() -> "银行卡正在审核中".equals(toast()));
        // An unaudited first card only gives a toast; no withdraw screen is started.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void cardAddGroupsInFoursAndChecksInOrder() {
        login(DEMO_PHONE, DEMO_PASS);
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class).setup().get();
        // Finishing checks, in order, the owner name, then the bank, then the card number, and
        // stops at the first one missing.
        click(add, R.id.btn_finish);
        assertEquals(string(R.string.tip_input_card_name), toast());
        type(add, R.id.et_card_owner_name, "张三");
        click(add, R.id.btn_finish);
        assertEquals(string(R.string.tip_card_bank), toast());
        chooseBank(add, 1);
        click(add, R.id.btn_finish);
        assertEquals(string(R.string.tip_input_card_no), toast());

        EditText number = add.findViewById(R.id.et_card_no);
        for (char digit : "12345".toCharArray()) {
            // Each digit is typed at the cursor, as a keyboard would, so the formatter must also
            // move the cursor.
            number.getText().insert(number.getSelectionStart(), String.valueOf(digit));
        }
        assertEquals("1234 5", number.getText().toString());
        // After the fifth digit a space is inserted, and the cursor lands past it at 6, not 5.
        assertEquals(6, number.getSelectionStart());
        for (char digit : "678901234".toCharArray()) {
            number.getText().insert(number.getSelectionStart(), String.valueOf(digit));
        }
        assertEquals("1234 5678 9012 34", number.getText().toString());
        // This removes the "2"; the remaining digits regroup to "1345 6789 0123 4" and the cursor
        // stays at 1.
        number.getText().delete(1, 2);
        assertEquals("1345 6789 0123 4", number.getText().toString());
        assertEquals(1, number.getSelectionStart());
        // Removing the last digit leaves twelve digits and a trailing space.
        number.getText().delete(15, 16);
        assertEquals("1345 6789 0123 ", number.getText().toString());
        click(add, R.id.btn_finish);
        assertEquals(string(R.string.tip_input_bank_card_length), toast());
        // Twelve and twenty digits are both refused for length, while sixteen was accepted in
        // bankCardsListAndAdd.
        type(add, R.id.et_card_no, "12345678901234567890");
        assertEquals("1234 5678 9012 3456 7890", number.getText().toString());
        click(add, R.id.btn_finish);
        assertEquals(string(R.string.tip_input_bank_card_length), toast());
        // None of the refused attempts reached the backend, so only the demo card remains.
        assertEquals(1, demo().getJSONArray("cards").size());
    }

    @Test
    public void drawCashChecksInOrder() {
        login(DEMO_PHONE, DEMO_PASS);
        DrawCashActivity draw = Robolectric.buildActivity(DrawCashActivity.class).setup().get();
        waitUntil(() -> "可用余额 500.00 元".equals(text(draw, R.id.tv_balance)));
        // Each pair is an amount and the toast it must give: empty, a lone dot, zero, and one cent
        // above the 500.00 balance.
        String[][] steps = {{"", string(R.string.tip_money_input)}, {".", string(R.string.tip_correct_money_input)},
                {"0", string(R.string.tip_zero_money_input)}, {"500.01", string(R.string.tip_over_balance)}};
        for (String[] step : steps) {
            type(draw, R.id.et_money, step[0]);
            click(draw, R.id.btn_draw_cash);
            assertEquals(step[1], toast());
        }
        // None of the refused amounts changed the balance or added a withdrawal.
        assertEquals("500.00", demo().getString("AccountBalance"));
        assertEquals(1, demo().getJSONArray("withdrawals").size());
    }

    @Test
    public void withdrawalsPageOneReplacesLaterPagesAppend() throws Exception {
        JSONArray withdrawals = demo().getJSONArray("withdrawals");
        for (int i = 1; i <= 12; i++) {
            JSONObject w = new JSONObject();
            w.put("Amount", i + ".00");
            w.put("Description", 1);
            // The times are set so each added entry can be told apart by its amount, from ￥1.00 to
            // ￥12.00.
            w.put("OccurrenceTime", String.format("2000-01-%02d 10:00:00", i));
            withdrawals.add(w);
        }
        login(DEMO_PHONE, DEMO_PASS);
        DrawCashDetailListActivity detail = Robolectric.buildActivity(DrawCashDetailListActivity.class).setup().get();
        PullToRefreshListView pull = detail.findViewById(R.id.lv_draw_list);
        ListView rows = pull.getRefreshableView();
        // The demo withdrawal plus the twelve added ones make 13, and the first page shows 10 of
        // them.
        waitUntil(() -> rows.getAdapter().getCount() == 10);
        String first = cell(rows, 0, R.id.tv_money);

        pullUpOffline(pull);
        pull(pull, -200);
        // A pull-up appends the last 3 rows and keeps the first row as it was.
        waitUntil(() -> rows.getAdapter().getCount() == 13);
        assertEquals(first, cell(rows, 0, R.id.tv_money));
        assertEquals("￥1.00", cell(rows, 12, R.id.tv_money));
        pull(pull, -200);
        waitUntil(() -> !pull.isRefreshing());
        // Once all 13 rows are shown, a further pull-up adds nothing and gives the no_more_data
        // toast.
        assertEquals(string(R.string.no_more_data), toast());
        assertEquals(13, rows.getAdapter().getCount());

        pull(pull, 200);
        // A pull-down reloads page one and replaces the list, so the count drops back from 13 to
        // 10.
        waitUntil(() -> rows.getAdapter().getCount() == 10);
        assertEquals(first, cell(rows, 0, R.id.tv_money));
    }

    /** Logs in, opens Me and taps the wallet, as the member does. */
    private MyWalletActivity wallet() {
        login(DEMO_PHONE, DEMO_PASS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my);
        // Me loads the profile asynchronously, so the test waits for the demo login name before
        // tapping the wallet.
        waitUntil(() -> "demo".equals(text(main, R.id.tv_login_name)));
        MyWalletActivity wallet = start(main, R.id.v_my_wallet, MyWalletActivity.class);
        // Callers start with the demo balance of 500.00 already on screen.
        waitUntil(() -> "500.00".equals(text(wallet, R.id.tv_wallet_balance)));
        return wallet;
    }

    private static DrawCashActivity drawCash(MyWalletActivity wallet) {
        click(wallet, R.id.v_draw_out);
        // The withdraw screen is started for a result only after the card check answers, so the
        // test waits for that intent.
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        DrawCashActivity draw = start(wallet, 0, DrawCashActivity.class);
        // An empty card field means the withdraw screen has not loaded its card yet.
        waitUntil(() -> !text(draw, R.id.tv_card).isEmpty());
        return draw;
    }

    private void chooseBank(CardAddActivity add, int index) {
        click(add, R.id.tv_bank_type);
        // The bank picker appears as a dialog; the test waits for its first wheel before picking
        // and confirming.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.one) != null);
        pick(R.id.one, index);
        sure();
    }
}
