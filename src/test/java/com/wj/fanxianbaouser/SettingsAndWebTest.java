/*
 * Covers the settings screen, the password change with its input checks, the help web page's image
 * script and viewer, and PathConfig.addImgBasePath. Each next screen is built from the intent the
 * previous screen started, so the extras it reads are the ones the app set. Server effects such as
 * the stored password are read back through backend.state(), both where a change must happen and
 * where it must not.
 */
package com.wj.fanxianbaouser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.imgelook.ShowWebImageActivity;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.MySetActivity;
import com.wj.fanxianbaouser.ui.UpdatePassActivity;
import com.wj.fanxianbaouser.ui.WebViewActivity;
import com.wj.fanxianbaouser.util.PathConfig;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (service phone, password change) and the web pages with their images. */
public class SettingsAndWebTest extends AppTestBase {

    @Test
    public void settingsDialTheServicePhoneAndChangeThePassword() {
        login(DEMO_PHONE, DEMO_PASS);
        // The token from the first login is kept so the test can show that logging in again issues
        // a different one.
        String oldToken = ShareUtils.getInstance().getString("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my);
        waitUntil(() -> text(main, R.id.tv_login_name).equals("demo"));
        click(main, R.id.v_my_set);
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The service phone arrives from the server asynchronously, so the test waits for its text
        // before tapping the row.
        waitUntil(() -> text(set, R.id.tv_service_tel).equals("400-800-1234"));
        click(set, R.id.v_service_tel);
        Intent dial = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in without placing the call.
        assertEquals("tel:400-800-1234", dial.getDataString());

        click(set, R.id.tv_update_pass);
        UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        type(pass, R.id.et_old_pass, DEMO_PASS);
        type(pass, R.id.et_new_pass, "654321");
        type(pass, R.id.et_pass, "654321");
        click(pass, R.id.btn_sure);
        // The screen finishes only once the server has accepted the change, so waiting for
        // isFinishing waits for the reply.
        waitUntil(pass::isFinishing);
        assertEquals(string(R.string.update_pass_success), toast());
        assertEquals("654321", backend.state().getJSONArray("members").getJSONObject(0).getString("Password"));

        login(DEMO_PHONE, "654321");
        // After logging in with the new password, the stored token must differ from the one saved
        // at the start.
        assertFalse(oldToken.equals(ShareUtils.getInstance().getString("token")));
    }

    @Test
    public void updatePassChecksInOrderThenTheServerChecksTheOldPassword() {
        login(DEMO_PHONE, DEMO_PASS);
        UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        // Empty fields are reported in order: the old password first, then the new password, then
        // the confirmation.
        click(pass, R.id.btn_sure);
        assertEquals(string(R.string.hint_old_pass_again), toast());
        type(pass, R.id.et_old_pass, "111111");
        click(pass, R.id.btn_sure);
        assertEquals(string(R.string.hint_new_pass_again), toast());
        type(pass, R.id.et_new_pass, "123");
        click(pass, R.id.btn_sure);
        assertEquals(string(R.string.hint_pass_again), toast());
        // Too short and not matching: the length is checked first.
        type(pass, R.id.et_pass, "1234");
        click(pass, R.id.btn_sure);
        // With new "123" and confirmation "1234", both the length and the match fail, and the
        // expected hint_set_pass shows that the length is checked first.
        assertEquals(string(R.string.hint_set_pass), toast());
        type(pass, R.id.et_new_pass, "654321");
        click(pass, R.id.btn_sure);
        assertEquals(string(R.string.hint_pass_not_same), toast());

        type(pass, R.id.et_pass, "654321");
        click(pass, R.id.btn_sure);
        // All local checks now pass, so the request is sent, and the server refuses the wrong old
        // password with its own message.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(pass.isFinishing());
        // After the refusal the screen stays open and the stored password keeps its old value.
        assertEquals(DEMO_PASS, backend.state().getJSONArray("members").getJSONObject(0).getString("Password"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the served image as a phone does
    public void helpPageGetsTheImageScriptAndATappedImageOpensTheViewer() throws Exception {
        // As MyWalletActivity opens the help page.
        Intent intent = new Intent(App.getInstance(), WebViewActivity.class)
                .putExtra("title", string(R.string.help_draw_cash)).putExtra("url", PathConfig.HELP_HTML_PATH);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(string(R.string.help_draw_cash), text(web, R.id.tv_title));
        WebView view = web.findViewById(R.id.wv_news_detail);
        ShadowWebView shadow = shadowOf(view);
        // The page is loaded from the backend's base URL plus html/help.html.
        assertEquals(backend.baseUrl() + "html/help.html", shadow.getLastLoadedUrl());
        // Network images stay blocked while the page loads.
        assertTrue(view.getSettings().getBlockNetworkImage());

        // Robolectric's WebView renders nothing, so the page-finished callback is called by hand.
        shadow.getWebViewClient().onPageFinished(view, PathConfig.HELP_HTML_PATH);
        String script;
        try (InputStream in = web.getAssets().open("imageload.js")) {
            // The activity is expected to load the asset as a single line, so the file's newlines
            // are removed before the comparison.
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\n", "");
        }
        assertEquals(script, shadow.getLastLoadedUrl());
        // Once the page has finished, network images are unblocked.
        assertFalse(view.getSettings().getBlockNetworkImage());

        // The page's script hands over the images' sources and the tapped one's index.
        WebViewActivity.JSobject images = (WebViewActivity.JSobject) shadow.getJavascriptInterface("imagelistener");
        // The page hands over its sources comma-joined with the tapped index: here an absolute
        // first source, a relative second one and index 1.
        images.openImage(backend.baseUrl() + "img/help1.png,img/help2.png", 1);
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(ShowWebImageActivity.class.getName(), opened.getComponent().getClassName());
        // Each source is run through the base-path rule, so help1 stays as it is and help2 gets
        // the base URL.
        assertEquals(backend.baseUrl() + "img/help1.png," + backend.baseUrl() + "img/help2.png",
                opened.getStringExtra("image_urls"));
        assertEquals(1, opened.getIntExtra("position", 0));

        ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, opened).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The viewer's second child shows position 1 as "2/2": the index plus one over the number
        // of images.
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());
        // help2.png, decoded whole (240 x 120)
        ImageView shown = (ImageView) root.getChildAt(0);
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(240, picture.getWidth());
        assertEquals(120, picture.getHeight());
        // The full 240 × 120 bitmap is shown with FIT_CENTER rather than a resized copy.
        assertEquals(ImageView.ScaleType.FIT_CENTER, shown.getScaleType());
    }

    @Test
    public void addImgBasePathPrefixesOnlyRelativePaths() {
        // A null path gives an empty string, and http or https URLs pass through unchanged.
        assertEquals("", PathConfig.addImgBasePath(null));
        assertEquals("http://cdn.example/a.png", PathConfig.addImgBasePath("http://cdn.example/a.png"));
        assertEquals("https://cdn.example/a.png", PathConfig.addImgBasePath("https://cdn.example/a.png"));
        assertEquals(backend.baseUrl() + "img/logo1.png", PathConfig.addImgBasePath("img/logo1.png"));
    }
}
