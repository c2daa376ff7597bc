/*
 * Drives MainActivity under Robolectric against the live backend: startup, with its tab colours
 * and picture folders; Home's banners and paged hot-shop list; the version prompt; tab switching,
 * back and recreation; and replies that arrive after the activity is destroyed. startHome stores
 * the controller, the activity and the hot-shop list in fields that pullUp and the later
 * assertions reuse, so it must run first in each test that uses them. Tests change data through
 * backend.state(), and the app sees each change on its next request because that state object is
 * shared live.
 */
package com.wj.fanxianbaouser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wj.fanxianbaouser.ui.HomeFrag;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.MeFrag;
import com.wj.fanxianbaouser.ui.SearchShopActivity;
import com.wj.fanxianbaouser.ui.ShopDetailActivity;
import com.wj.fanxianbaouser.ui.ShopListActivity;
import com.wj.fanxianbaouser.util.PathConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, Home (banners, hot shops and their paging), the new version prompt, tabs and back. */
public class HomeTest extends AppTestBase {

    /**
     * Kept so that a test can recreate the same activity after working with it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set by startHome or directly by a test, and read by pullUp and the assertions.
     */
    private MainActivity main;
    private ListView hotShops;

    /** Launches the app and waits until Home's first page of hot shops is shown. */
    private void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        hotShops = main.findViewById(R.id.lv_hot_shops);
        // Pages arrive on background threads, so the test idles the looper until at least one row
        // is in the adapter.
        waitUntil(() -> hotShops.getAdapter().getCount() > 0);
    }

    /** The member scrolls Home to its end and drags further up. */
    private PullToRefreshScrollView pullUp() {
        PullToRefreshScrollView sv = main.findViewById(R.id.sv_main);
        ScrollView inner = sv.getRefreshableView();
        // Scrolling by the height of the scroll view's only child reaches its end, and the next
        // line checks this, so the drag below counts as a pull-up rather than a plain scroll.
        inner.scrollTo(0, inner.getChildAt(0).getHeight());
        idle();
        assertFalse(inner.canScrollVertically(1));
        // A 300-pixel upward drag from y 400 to y 100 across the middle of the view.
        drag(sv, 400, 100);
        return sv;
    }

    @Test
    public void startShowsHomeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued main-thread work run before the tab colours and the fragment are read.
        idle();
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) main.findViewById(R.id.tv_my_home)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.textColorGray), ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(shown instanceof HomeFrag);
        assertTrue(shown.isVisible());
        // App.onCreate put the picture folders under the storage root and made them.
        String root = App.getInstance().getSDPath();
        assertEquals(root + "/FanXianBao/pics/", PathConfig.SAVE_FILE_PATH);
        assertTrue(new File(PathConfig.TEMP_FILE_PATH).isDirectory());
    }

    @Test
    public void homeShowsBannersAndHotShops() {
        startHome();
        // Three banners: the carousel shows one and its indicator draws three dots.
        View indicator = main.findViewById(R.id.viewflowindic);
        float density = main.getResources().getDisplayMetrics().density;
        // Each of the three dots takes 16 dp, so at a density of 1.0 the width is 48 plus the left
        // and right padding; the int cast drops any fraction before the padding is added.
        assertEquals((int) (3 * 16 * density) + indicator.getPaddingLeft() + indicator.getPaddingRight(),
                indicator.getMeasuredWidth());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.viewflow)).getChildCount());
        // Hot shops, hottest first.
        assertEquals(10, hotShops.getAdapter().getCount());
        assertEquals("蜀香火锅", cell(hotShops, 0, R.id.tv_shop_name));
        assertEquals("鲜果茶坊", cell(hotShops, 1, R.id.tv_shop_name));

        // Tapping a row view built by the adapter runs the row's own click handling; the first
        // row's shop has id "1" in the backend data.
        hotShops.getAdapter().getView(0, null, hotShops).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("MerchantId"));

        click(main, R.id.tv_more_shop);
        assertEquals(ShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.v_search);
        assertEquals(SearchShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullUpAppendsUntilPageCountAndPullDownReplaces() {
        startHome();
        // Page 2 is appended below page 1.
        pullUp();
        waitUntil(() -> hotShops.getAdapter().getCount() > 10);
        // Page 1 gives 10 rows and page 2 adds 5, for 15, and the first row is unchanged, so page
        // 2 was appended and did not replace page 1.
        assertEquals(15, hotShops.getAdapter().getCount());
        assertEquals("蜀香火锅", cell(hotShops, 0, R.id.tv_shop_name));

        // At PageCount (2) the pull-up ends at once with "no more": no request is waiting.
        PullToRefreshScrollView sv = pullUp();
        assertFalse(sv.isRefreshing());
        assertEquals(string(R.string.no_more_data), toast());
        // Idling once more shows that no late reply adds rows after the "no more" toast.
        idle();
        assertEquals(15, hotShops.getAdapter().getCount());

        // A pull-down loads page 1 afresh and replaces the list.
        backend.state().getJSONArray("merchants").getJSONObject(0).put("MerchantName", "蜀香火锅二店");
        sv.getRefreshableView().scrollTo(0, 0);
        idle();
        drag(sv, 230, 400); // below the banners, which keep their own drags
        // The count falls back to 10, which shows that page 1 replaced the list rather than being
        // added to it.
        waitUntil(() -> hotShops.getAdapter().getCount() == 10);
        assertEquals("蜀香火锅二店", cell(hotShops, 0, R.id.tv_shop_name));
    }

    @Test
    public void newVersionPromptOpensDownload() {
        JSONObject version = backend.state().getJSONObject("version");
        // Raising the served version before launch makes the startup check report a newer version.
        version.put("Version", "1.1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt only appears once the version reply has arrived.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本提示", ((TextView) dialog.findViewById(com.base.library.R.id.txt_title)).getText().toString());
        assertEquals(version.getString("Description"), ((TextView) dialog.findViewById(com.base.library.R.id.txt_msg)).getText().toString());

        click(dialog.findViewById(com.base.library.R.id.btn_pos));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opened is the backend base URL followed by the relative DownloadUrl.
        assertEquals(backend.baseUrl() + version.getString("DownloadUrl"), view.getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabsKeepTheirFragmentsAndFirstBackShowsExitTip() {
        // Logging in first lets Me load the member's name, which the wait below depends on.
        login(DEMO_PHONE, DEMO_PASS);
        startHome();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);

        click(main, R.id.ll_my);
        TextView name = main.findViewById(R.id.tv_login_name);
        waitUntil(() -> "demo".contentEquals(name.getText()));
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.textColorGray), ((TextView) main.findViewById(R.id.tv_my_home)).getCurrentTextColor());
        // Home is hidden, not removed, when Me is shown.
        assertTrue(home.isHidden());
        Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(me instanceof MeFrag && me.isVisible());

        click(main, R.id.ll_home);
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) main.findViewById(R.id.tv_my_home)).getCurrentTextColor());
        assertTrue(home.isVisible());
        // No wait is needed: Home kept its rows while hidden, so showing it again does not reload
        // them.
        assertEquals(10, hotShops.getAdapter().getCount());
        assertTrue(me.isAdded() && me.isHidden());
        click(main, R.id.ll_my);
        assertTrue(me.isVisible());
        assertEquals("demo", name.getText().toString());

        // The first back press only warns; the second would end the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(string(R.string.exit_tip), toast());
        assertFalse(main.isFinishing());

        // Turned: the tabs start over on Home, with no restored fragment under it.
        controller.recreate();
        // One child in the container means that only the new Home fragment is there after
        // recreation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frame_content)).getChildCount());
    }

    @Test
    public void repliesThatArriveAfterHomeIsGoneAreDropped() {
        // While the test holds the backend's monitor the replies cannot go out, so they reach the
        // app only after destroy.
        synchronized (backend) { // the stand-in answers Home's requests only after it is gone
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 1000;
        // The looper is idled for a full second; the test passes when the late replies cause no
        // exception.
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
