/*
 * Drives the messages flow in Robolectric from login to deletion. It logs in the demo member and
 * waits for the unread dot on the "my" tab. It then opens the message list from the intent the
 * main screen started and checks the three rows and their read marks. It opens the first row's
 * detail, resumes the list, marks all messages read and long-presses a row to delete it, ending
 * with a store of eleven messages for a failing pull-up. The same `rows` ListView is queried
 * throughout, and server-side changes are checked in the store through demo() after each step.
 */
package com.wj.fanxianbaouser;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.MsgDetailActivity;
import com.wj.fanxianbaouser.ui.MsgListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list, a message's detail, read all, delete one. */
public class MessagesTest extends AppTestBase {

    @Test
    public void listDetailReadAllAndDelete() throws Exception {
        login(DEMO_PHONE, DEMO_PASS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my);
        View dot = main.findViewById(R.id.v_msg_notice);
        // The dot is set by an asynchronous request, so the test waits for it instead of asserting
        // at once.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        click(main, R.id.btn_right);
        // Tapping the right button is expected to hide the dot with INVISIBLE, not GONE, before
        // the list screen is even built.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), toList.getComponent().getClassName());

        ActivityController<MsgListActivity> controller = Robolectric.buildActivity(MsgListActivity.class, toList).setup();
        MsgListActivity list = controller.get();
        PullToRefreshListView pull = list.findViewById(R.id.lv_msg_list);
        ListView rows = pull.getRefreshableView();
        // The list shows the store in reverse: row 0 is store entry 2 (MessageId "3", unread), and
        // row 2 is the read welcome message.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("返现到账", cell(rows, 0, R.id.tv_msg_title));
        assertEquals(string(R.string.msg), cell(rows, 0, R.id.tv_msg_icon));
        assertEquals(string(R.string.notice), cell(rows, 1, R.id.tv_msg_icon));
        assertEquals("欢迎注册会员", cell(rows, 2, R.id.tv_msg_title));
        assertTrue(unread(rows, 0));
        assertTrue(unread(rows, 1));
        assertFalse(unread(rows, 2));

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("3", toDetail.getStringExtra("msgId"));
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, toDetail).setup().get();
        // Opening the detail marks that message read on the server, and store entry 2 is the same
        // message as list row 0. Both the title and the flag are awaited because they arrive
        // asynchronously.
        waitUntil(() -> "返现到账".equals(text(detail, R.id.tv_msg_title)) && demo().getJSONArray("messages").getJSONObject(2).getBooleanValue("IsRead"));
        assertEquals("您在蜀香火锅的消费返现35.20元已到账。", text(detail, R.id.tv_msg_content));
        assertEquals(string(R.string.normal_msg), text(detail, R.id.tv_title));

        // The list is stepped through pause, stop, restart and resume so it reloads on resume;
        // that reload is what clears row 0's unread dot.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> !unread(rows, 0));
        assertTrue(unread(rows, 1));

        // "Read all" must clear row 1, the only unread row left, and set IsRead on store entry 1.
        click(list, R.id.btn_right);
        waitUntil(() -> !unread(rows, 1));
        assertTrue(demo().getJSONArray("messages").getJSONObject(1).getBooleanValue("IsRead"));

        // The long-click listener is called directly with position and id 1, and the app must
        // answer with the confirm dialog before anything is deleted.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(string(R.string.msg_delete_sure), text(ShadowDialog.getLatestDialog(), R.id.txt_msg));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("欢迎注册会员", cell(rows, 1, R.id.tv_msg_title));
        assertEquals(2, demo().getJSONArray("messages").size());
        // Deleting row 1 removes store entry 1, so the two entries left have MessageId "1" first
        // and "3" second.
        assertEquals("1", demo().getJSONArray("messages").getJSONObject(0).getString("MessageId"));

        // Eleven messages.
        for (int i = 0; i < 9; i++) {
            // Each pass appends a copy of store entry 0, so the copies share MessageId "1", and 2
            // + 9 gives eleven.
            demo().getJSONArray("messages").add(demo().getJSONArray("messages").getJSONObject(0).clone());
        }
        failedPullUpIsAskedAgain(pull);
    }

    /**
     * A fresh row view is built from the adapter on each call, so the result follows the adapter's
     * current data rather than any view on screen.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    /**
     * A row counts as unread only when its v_is_read marker is VISIBLE; GONE or INVISIBLE both
     * read as read.
     */
    private static boolean unread(ListView list, int row) {
        return row(list, row).findViewById(R.id.v_is_read).getVisibility() == View.VISIBLE;
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
