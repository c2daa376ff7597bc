package com.wj.fanxianbaouser;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;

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
        Field prefs = ShareUtils.class.getDeclaredField("localParameter");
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
}
