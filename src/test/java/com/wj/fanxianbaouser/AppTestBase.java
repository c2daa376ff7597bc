package com.wj.fanxianbaouser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentero.datepicker.wheelview.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the backend stand-in, which starts each test from its data
 * file. Helpers drive the screens as a member does.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASS = "123456";

    protected final Backend backend = AppTestRunner.backend;

    @Before
    public void freshState() throws Exception {
        backend.reset();
        // Each test has a new App: drop the preferences wrapper made on the last one.
        Field prefs = ShareUtils.class.getDeclaredField("shareUtils");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @After
    public void restorePaths() {
        // App.onCreate prefixes these once per process; each test has its own App.
        PathConfig.TEMP_FILE_PATH = "/FanXianBao/temp/";
        PathConfig.SAVE_FILE_PATH = "/FanXianBao/pics/";
    }

    /** Idles the main looper until done holds: the stand-in answers on xUtils' threads. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; idling lets the next tap through ButterKnife's debouncing. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return App.getInstance().getString(id);
    }

    /** Logs in through LoginActivity as a member does. */
    protected static void login(String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, user);
        type(login, R.id.et_pass, pass);
        click(login, R.id.btn_login_now);
        waitUntil(login::isFinishing);
    }

    /** The demo member in the stand-in's state. */
    protected JSONObject demo() {
        return backend.state().getJSONArray("members").getJSONObject(0);
    }

    /** Opens the screen that an intent the app started names. */
    protected static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view (none for 0) that starts a screen for a result and opens that screen. */
    protected static <T extends Activity> T start(Activity from, int id, Class<T> screen) {
        if (id != 0) {
            click(from, id);
        }
        return open(shadowOf(from).getNextStartedActivityForResult().intent, screen);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
        idle();
    }

    /** The text of a view in a list's row. */
    protected static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Turns a wheel of the picker on screen. */
    protected static void pick(int wheel, int index) {
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(wheel)).setCurrentItem(index);
    }

    /** Taps the sure button of the picker on screen, which closes it. */
    protected static void sure() {
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.txt_sure));
        assertFalse(picker.isShowing());
    }

    /** A finger drag across the middle of a view from one height to another. */
    protected static void drag(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The member drags a list up at its end (dy < 0: next page) or down at its top (a reload). */
    protected static void pull(PullToRefreshBase<? extends AbsListView> view, float dy) {
        AbsListView list = view.getRefreshableView();
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        idle();
        drag(view, view.getHeight() / 2f, view.getHeight() / 2f + dy);
    }

    /** Eleven rows on the server: a reload shows 10, a pull-up fails, the next one adds the 11th. */
    protected static void failedPullUpIsAskedAgain(PullToRefreshBase<? extends AbsListView> view) throws Exception {
        AbsListView list = view.getRefreshableView();
        pull(view, 200);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        pullUpOffline(view);
        pull(view, -200);
        waitUntil(() -> list.getAdapter().getCount() == 11);
    }

    /** A pull-up while the backend is out of reach, as on a lost network: it ends failed. */
    protected static void pullUpOffline(PullToRefreshBase<? extends AbsListView> view) throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Map<Field, Object> paths = new HashMap<>();
        for (Field path : PathConfig.class.getFields()) {
            if (!path.getName().equals("BASE_PATH") && String.valueOf(path.get(null)).startsWith(PathConfig.BASE_PATH)) {
                paths.put(path, path.get(null));
                path.set(null, ((String) path.get(null)).replace(PathConfig.BASE_PATH, "http://127.0.0.1:" + closed + "/"));
            }
        }
        try {
            pull(view, -200);
            waitUntil(() -> !view.isRefreshing());
        } finally {
            for (Map.Entry<Field, Object> path : paths.entrySet()) {
                path.getKey().set(null, path.getValue());
            }
        }
    }
}
