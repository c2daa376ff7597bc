/*
 * Drives the Me tab, the profile screen, the two-step real-name flow and AuthOneActivity's input
 * checks under Robolectric against the live backend. Screens are chained the way the app chains
 * them: start or getNextStartedActivityForResult picks up the intent that a tap launched, the next
 * screen is built from that intent, and returnResult or receiveResult hands its result back. photo
 * imitates the album and the camera by answering the app's request with the bytes in the album
 * field or with a JPEG written to the file the request names. Assertions read both the screens and
 * the member object in the backend state, which the app's requests change in place.
 */
package com.wj.fanxianbaouser;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.wj.fanxianbaouser.ui.AuthOneActivity;
import com.wj.fanxianbaouser.ui.AuthTwoActivity;
import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.UserInfoActivity;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, the profile, real-name verification and AuthOne's checks. */
public class MeTest extends AppTestBase {

    /** The picture that the album hands back. */
    private byte[] album = png(40, 30);

    @Test
    public void meTabLoggedOutThenLoggedIn() {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.v_login).getVisibility());

        // Opening Me while logged out both shows this toast and starts LoginActivity for a result.
        assertEquals(string(R.string.tip_login_now), toast());
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Building the login screen from the app's own intent lets its result code go back to main
        // through receiveResult.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_username, DEMO_PHONE);
        type(login, R.id.et_pass, DEMO_PASS);
        click(login, R.id.btn_login_now);
        waitUntil(login::isFinishing);
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        // v_msg_notice becoming visible marks the member details as loaded; the values checked
        // below are those of the demo member.
        waitUntil(() -> main.findViewById(R.id.v_msg_notice).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.findViewById(R.id.v_not_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_login).getVisibility());
        assertEquals("demo", text(main, R.id.tv_login_name));
        assertEquals("2", text(main, R.id.tv_my_grade));
        assertEquals("120", text(main, R.id.tv_my_point));
        assertEquals("500.00", text(main, R.id.tv_wallet_balance));
        assertEquals("36.80", text(main, R.id.tv_wait_return));
        assertEquals("2680.00", text(main, R.id.tv_total_buy));
        assertEquals("已认证", text(main, R.id.tv_auth_now));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_auth).getVisibility());
        // The verified state is also written to preferences under isAuth.
        assertTrue(ShareUtils.getInstance().getBooean("isAuth", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileChangesAndLogOut() throws Exception {
        // Native graphics give real bitmap decoding and scaling, which the head-picture check
        // below measures in pixels.
        login(DEMO_PHONE, DEMO_PASS);
        MainActivity main = loadedMe();
        // In this app the view with id btn_back opens UserInfoActivity for a result.
        UserInfoActivity info = start(main, R.id.btn_back, UserInfoActivity.class);
        waitUntil(() -> "demo".equals(text(info, R.id.tv_nick_name)));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("1990-05-20", text(info, R.id.tv_birthday));
        assertEquals("广东省 深圳市", text(info, R.id.tv_city));
        // member is the backend's live object, so later reads see whatever each save stored.
        JSONObject member = demo();

        click(info, R.id.tv_sex);
        // Index 1 on wheel one shows 女, which is stored as Gender 1.
        pick(R.id.one, 1);
        sure();
        waitUntil(() -> "女".equals(text(info, R.id.tv_sex)));
        assertEquals(1, member.getIntValue("Gender"));

        click(info, R.id.tv_birthday);
        // The year wheel starts at 1900, so 1991 - 1900 = 91 selects 1991; index 11 on min and 30
        // on sec give the month 12 and day 31 seen in the asserted text.
        pick(R.id.day, 1991 - 1900);
        pick(R.id.min, 11);
        pick(R.id.sec, 30);
        sure();
        waitUntil(() -> "1991-12-31".equals(text(info, R.id.tv_birthday)));
        assertEquals("1991-12-31", member.getString("Birthday"));

        click(info, R.id.tv_city);
        // The city picker fills wheel two only after its data loads, so the test waits for that
        // wheel before turning it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.two) != null);
        // Index 2 on wheel one and index 1 on wheel two give the province and city asserted below,
        // stored with city code 330200.
        pick(R.id.one, 2);
        pick(R.id.two, 1);
        sure();
        waitUntil(() -> "浙江省 宁波市".equals(text(info, R.id.tv_city)));
        assertEquals("330200", member.getString("CityCode"));

        // A big album picture is scaled down as the camera's are, to 480x800 here.
        album = png(960, 1600);
        click(info, R.id.iv_head);
        photo(info, R.string.choose_from_ablum);
        // The wait ends when the backend has stored an upload path and the progress dialog is
        // closed.
        waitUntil(() -> member.getString("HeadImage").startsWith("upload/") && !ShadowDialog.getLatestDialog().isShowing());
        // After the upload the screen sets result code 99 for the screen that started it.
        assertEquals(99, shadowOf(info).getResultCode());
        // The stored picture is fetched back over HTTP: 960x1600 halved on each side gives the
        // 480x800 checked here.
        BufferedImage sent = ImageIO.read(new URL(backend.baseUrl() + member.getString("HeadImage")));
        assertEquals(480, sent.getWidth());
        assertEquals(800, sent.getHeight());

        click(info, R.id.btn_log_out);
        // The logout only happens after the confirm dialog's positive button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil(main::isFinishing);
        assertNull(ShareUtils.getInstance().getString("token"));
        // The token is gone both from local preferences and from the backend's token table.
        assertTrue(backend.state().getJSONObject("tokens").isEmpty());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogOut", false));
    }

    @Test
    public void realNameVerification() throws Exception {
        // The member is edited before login, so the first Me load already sees an unverified
        // member.
        JSONObject member = demo();
        member.put("IsValidateIdenetity", null); // never verified: the details carry no flag
        member.put("VerifyResult", "");
        login(DEMO_PHONE, DEMO_PASS);
        MainActivity main = loadedMe();
        assertEquals(string(R.string.label_auth_now), text(main, R.id.tv_auth_now));
        assertEquals(View.GONE, main.findViewById(R.id.iv_auth).getVisibility());

        AuthOneActivity one = start(main, R.id.tv_auth_now, AuthOneActivity.class);
        type(one, R.id.et_real_name, "张三");
        type(one, R.id.et_card, "11010519491231002X");
        AuthTwoActivity two = start(one, R.id.btn_next, AuthTwoActivity.class);

        // A submit with no card pictures stops at this toast and sends nothing.
        click(two, R.id.btn_submit);
        assertEquals(string(R.string.tip_upload_card_photo), toast());
        click(two, R.id.v_card_front);
        // The front picture comes from the album and the back one from the camera, so both paths
        // through photo are run.
        photo(two, R.string.choose_from_ablum);
        waitUntil(() -> ((ImageView) two.findViewById(R.id.iv_card_front)).getDrawable() != null);
        click(two, R.id.v_card_back);
        photo(two, R.string.take_photo);
        waitUntil(() -> ((ImageView) two.findViewById(R.id.iv_card_back)).getDrawable() != null);
        click(two, R.id.btn_submit);
        waitUntil(two::isFinishing);
        assertEquals(string(R.string.tip_auth_submit_success), toast());
        // The backend stored the card number and both pictures under upload/ paths, and marked the
        // member as verified.
        assertEquals("11010519491231002X", member.getString("IdentityNO"));
        assertTrue(member.getString("IdentityPhotoA").startsWith("upload/"));
        assertTrue(member.getString("IdentityPhotoB").startsWith("upload/"));
        assertTrue(member.getBooleanValue("IsValidateIdenetity"));

        // AuthOne finishes when it gets the second screen's result; main then reloads and shows
        // the verified label.
        returnResult(one, two);
        assertTrue(one.isFinishing());
        returnResult(main, one);
        waitUntil(() -> "已认证".equals(text(main, R.id.tv_auth_now)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_auth).getVisibility());
        assertTrue(ShareUtils.getInstance().getBooean("isAuth", false));
    }

    @Test
    public void authOneChecksInOrder() {
        AuthOneActivity one = Robolectric.buildActivity(AuthOneActivity.class).setup().get();
        click(one, R.id.btn_next);
        // The checks run in order and each one stops the next: an empty name is reported before an
        // empty card.
        assertEquals(string(R.string.tip_input_name), toast());
        type(one, R.id.et_real_name, "张三");
        click(one, R.id.btn_next);
        assertEquals(string(R.string.tip_input_card), toast());
        // 17 characters fails the length check, and no screen is started.
        type(one, R.id.et_card, "11010519491231002");
        click(one, R.id.btn_next);
        assertEquals(string(R.string.tip_input_card_length), toast());
        assertNull(shadowOf(one).getNextStartedActivity());

        // 15 characters is accepted and passed on unchanged in the card extra.
        type(one, R.id.et_card, "110105491231002");
        click(one, R.id.btn_next);
        assertEquals("110105491231002", shadowOf(one).getNextStartedActivity().getStringExtra("card"));
        // 18 characters ending in a lowercase x is accepted, and the x is sent as an uppercase X.
        type(one, R.id.et_card, "11010519491231002x");
        click(one, R.id.btn_next);
        Intent next = shadowOf(one).getNextStartedActivityForResult().intent;
        assertEquals(AuthTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("11010519491231002X", next.getStringExtra("card"));
    }

    private MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No wait here, so a test can check the logged-out state or wait for what it needs.
        click(main, R.id.ll_my);
        return main;
    }

    private MainActivity loadedMe() {
        MainActivity main = meTab();
        // Both the name and the message notice must appear, as they come from separate loads of
        // the member data.
        waitUntil(() -> "demo".equals(text(main, R.id.tv_login_name)));
        waitUntil(() -> main.findViewById(R.id.v_msg_notice).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Taps the sheet's album or camera row and hands back a picture as the picker or camera does. */
    private void photo(Activity screen, int item) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        // Child 0 of the sheet is the camera row and child 1 is the album row.
        View row = rows.getChildAt(0);
        if (item == R.string.choose_from_ablum) {
            row = rows.getChildAt(1);
        } else {
            // The camera path needs mounted external storage and a provider registered under the
            // authority media before the row is tapped.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Robolectric.buildContentProvider(Media.class).create("media");
        }
        // Checking the row's label makes a change in the row order fail here and not later.
        assertEquals(string(item), ((TextView) row).getText().toString());
        click(row);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = null;
        if (item == R.string.take_photo) {
            // The camera request names its output file in EXTRA_OUTPUT; a 40x30 JPEG written there
            // stands for the photo taken, and the result carries no data.
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            try (FileOutputStream file = new FileOutputStream(out.getPath())) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // The album result is a content Uri whose stream, registered on the resolver, returns
            // the current album bytes.
            data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
            shadowOf(screen.getContentResolver()).registerInputStreamSupplier(data.getData(), () -> new ByteArrayInputStream(album));
        }
        // Delivers RESULT_OK to the screen as the picker or camera would.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return png.toByteArray();
    }

    /** The phone's media provider, as far as a camera request with a file Uri needs it. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be created and registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The remaining methods hold no data: queries and types give null, inserts give null,
            // and deletes and updates change 0 rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }
}
