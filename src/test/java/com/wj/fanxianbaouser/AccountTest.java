/*
 * Drives the account screens under Robolectric against the backend from AppTestBase, checking both
 * the views and the backend's state. It covers registration, password reset, login and the stored
 * token, what screens do without a valid login, how server refusals show, and the order of each
 * form's input checks. Helpers read members and sent SMS codes from backend.state(), open screens
 * from LoginActivity's links and check which toast a tap produced. Countdowns are ended with
 * controller.destroy() or timer.stop() before a test returns.
 */
package com.wj.fanxianbaouser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wj.fanxianbaouser.ui.ForgetPassActivity;
import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.RegActivity;
import com.wj.fanxianbaouser.ui.ShopDetailActivity;
import com.wj.fanxianbaouser.ui.UserInfoActivity;
import com.wj.fanxianbaouser.ui.WebViewActivity;
import com.wj.fanxianbaouser.util.CodeBtnTimer;
import com.wj.fanxianbaouser.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, logging in, resetting the password, the login check, the server's failures and the screens' checks. */
public class AccountTest extends AppTestBase {

    /**
     * registerNewMember signs this phone up, and registerChecksInOrder expects no member with it
     * after a refused sign-up.
     */
    private static final String NEW_PHONE = "13900000001";

    /**
     * The preferences file the login writes token, tokenType, userName and expiresDate into, as
     * the assertions below read them.
     */
    private static SharedPreferences config() {
        return App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Linear scan of the members array by Phone. It returns null when no member has that phone,
     * which registerChecksInOrder asserts.
     */
    private JSONObject member(String phone) {
        for (Object m : backend.state().getJSONArray("members")) {
            if (phone.equals(((JSONObject) m).getString("Phone"))) return (JSONObject) m;
        }
        return null;
    }

    /** The code the stand-in "sent" by SMS to the phone, of the given type. */
    private String smsCode(String phone, String type) {
        // Type tells the SMS purpose apart: the tests expect "1" from the registration screen and
        // "2" from the password reset screen.
        JSONObject sms = backend.state().getJSONObject("smsCodes").getJSONObject(phone);
        assertEquals(type, sms.getString("Type"));
        return sms.getString("Code");
    }

    /** Opens the screen a link of LoginActivity starts. */
    private <T extends Activity> ActivityController<T> fromLogin(int link, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the link starts the next screen. The same intent is then used to build it, so
        // its extras reach the new activity.
        click(login, link);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the view and expects the toast. */
    private static void tapExpect(Activity screen, int id, int toast) {
        click(screen, id);
        // Compares the resolved string with toast() right away, so the tap must raise the toast
        // without waiting for a reply.
        assertEquals(string(toast), toast());
    }

    private static void waitForToast(String text) {
        // For toasts raised by server replies, which arrive after the tap returns.
        waitUntil(() -> text.equals(toast()));
    }

    /** The LoginActivity the screen started for request 99 (a fragment's request carries its index above 16 bits). */
    private static Intent loginRequested(Activity from) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // Example: a fragment at index 0 asking for 99 gets ((0 + 1) << 16) + 99 = 65635, and
        // 65635 & 0xffff = 99. A plain activity request is 99 already.
        assertEquals(99, next.requestCode & 0xffff);
        return next.intent;
    }

    @Test
    public void registerNewMember() {
        ActivityController<RegActivity> controller = fromLogin(R.id.tv_reg, RegActivity.class);
        RegActivity reg = controller.get();
        // Before signing up, the agreement link must open WebViewActivity on the protocol page
        // under the backend's base URL, titled with user_agree.
        click(reg, R.id.tv_user_agree);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "html/protocol.html", web.getStringExtra("url"));
        assertEquals(string(R.string.user_agree), web.getStringExtra("title"));

        type(reg, R.id.et_phone, NEW_PHONE);
        click(reg, R.id.tv_send_code);
        TextView send = reg.findViewById(R.id.tv_send_code);
        waitUntil(() -> send.getText().toString().endsWith("秒后获取"));
        assertEquals(string(R.string.tip_get_msg_success), toast());
        // The countdown must show a two-digit figure starting with 5, e.g. 59, and keep the view
        // disabled.
        assertTrue(send.getText().toString().matches("5\\d秒后获取"));
        assertFalse(send.isEnabled());

        type(reg, R.id.et_username, "newbie");
        // The code is read from the backend's state rather than from an SMS.
        type(reg, R.id.et_code, smsCode(NEW_PHONE, "1"));
        type(reg, R.id.et_pass, "abc12345");
        click(reg, R.id.cb_agree);
        click(reg, R.id.btn_reg);
        waitUntil(reg::isFinishing);
        assertEquals(string(R.string.tip_reg_success), toast());
        // The backend must hold the new member with the entered nickname and password.
        assertEquals("newbie", member(NEW_PHONE).getString("NickName"));
        assertEquals("abc12345", member(NEW_PHONE).getString("Password"));
        controller.destroy(); // stops the countdown

        // A new member has no birthday yet: the profile shows none.
        login(NEW_PHONE, "abc12345");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitUntil(() -> "newbie".equals(text(info, R.id.tv_nick_name)));
        assertEquals("", text(info, R.id.tv_birthday));
    }

    @Test
    public void codeCountdownRunsAgainAfterAStop() {
        TextView send = new TextView(App.getInstance());
        CodeBtnTimer timer = new CodeBtnTimer(send, App.getInstance());
        // Start, stop, start: stopping must restore label_get_code, and the second start must
        // count down and disable the view again.
        timer.start();
        waitUntil(() -> send.getText().toString().endsWith("秒后获取"));
        timer.stop();
        // Runs pending main-looper tasks before the label is checked.
        idle();
        assertEquals(string(R.string.label_get_code), send.getText().toString());
        timer.start();
        waitUntil(() -> send.getText().toString().endsWith("秒后获取"));
        assertFalse(send.isEnabled());
        timer.stop();
    }

    @Test
    public void loginFromMeStoresTheTokenAndMeReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my);
        // Without a token, tapping Me shows the not-logged-in view, toasts tip_login_now and asks
        // for LoginActivity with request 99.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_not_login).getVisibility());
        assertEquals(string(R.string.tip_login_now), toast());
        Intent request = loginRequested(main);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        type(login, R.id.et_username, DEMO_PHONE);
        type(login, R.id.et_pass, DEMO_PASS);
        click(login, R.id.btn_login_now);
        waitUntil(login::isFinishing);
        // The login screen must finish with result code 99.
        assertEquals(99, shadowOf(login).getResultCode());
        String token = config().getString("token", null);
        assertTrue(backend.state().getJSONObject("tokens").containsKey(token));
        assertEquals("bearer", config().getString("tokenType", null));
        assertEquals(DEMO_PHONE, config().getString("userName", null));
        // One week is 7 × 24 × 3600 × 1000 = 604,800,000 ms. expiresDate must lie within 60,000 ms
        // of now plus that.
        long week = 7 * 24 * 3600 * 1000L;
        assertEquals(System.currentTimeMillis() + week, config().getLong("expiresDate", 0), 60000);

        // Delivering result 99 for the same request intent makes Main reload the member, whose
        // nickname is demo.
        shadowOf(main).receiveResult(request, 99, null);
        waitUntil(() -> "demo".equals(text(main, R.id.tv_login_name)));
        assertEquals(View.GONE, main.findViewById(R.id.v_not_login).getVisibility());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        ActivityController<ForgetPassActivity> controller = fromLogin(R.id.tv_forget_pass, ForgetPassActivity.class);
        ForgetPassActivity forget = controller.get();
        type(forget, R.id.et_phone, DEMO_PHONE);
        click(forget, R.id.tv_send_code);
        waitForToast(string(R.string.tip_get_msg_success));
        type(forget, R.id.et_code, smsCode(DEMO_PHONE, "2"));
        type(forget, R.id.et_pass, "654321");
        // btn_reg is the submit button on this screen as well.
        click(forget, R.id.btn_reg);
        waitUntil(forget::isFinishing);
        assertEquals(string(R.string.tip_reset_success), toast());
        // The backend must now hold the new password.
        assertEquals("654321", member(DEMO_PHONE).getString("Password"));
        controller.destroy();

        // The new password must yield a token the backend knows.
        login(DEMO_PHONE, "654321");
        assertTrue(backend.state().getJSONObject("tokens").containsKey(config().getString("token", null)));
    }

    @Test
    public void isLoginAsksForLoginWithoutAValidToken() {
        // A screen's check: no token, then a valid login goes on, then an expired one asks again.
        Intent shop = new Intent(App.getInstance(), ShopDetailActivity.class).putExtra("MerchantId", "2");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        // With no token, the favourite button toasts tip_login_now and requests LoginActivity
        // instead of acting.
        tapExpect(detail, R.id.v_coll, R.string.tip_login_now);
        loginRequested(detail);

        login(DEMO_PHONE, DEMO_PASS);
        click(detail, R.id.v_coll);
        // After login, the same tap adds merchant 2 to the member's favourites and requests no
        // login.
        waitUntil(() -> member(DEMO_PHONE).getJSONArray("favourites").contains("2"));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());

        // Moving expiresDate one second into the past makes the stored login count as expired,
        // which shows expirt_login.
        ShareUtils.getInstance().saveLong("expiresDate", System.currentTimeMillis() - 1000);
        tapExpect(detail, R.id.v_coll, R.string.expirt_login);
        loginRequested(detail);

        // Me's check on an expired login: back to LoginActivity, which shows the last user name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapExpect(main, R.id.ll_my, R.string.expirt_login);
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_not_login).getVisibility());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginRequested(main)).setup().get();
        // The user name field is prefilled with the phone that logged in last.
        assertEquals(DEMO_PHONE, text(login, R.id.et_username));
    }

    @Test
    public void serverFailuresToastAndEndTheWait() {
        // An IsSuccess false reply: its Msg, and onFail closes the progress dialog; no countdown.
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.et_phone, DEMO_PHONE);
        click(reg, R.id.tv_send_code);
        // DEMO_PHONE belongs to an existing member, so the code request is refused with the
        // backend's Msg.
        waitForToast("该手机号已注册");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the request refused, the label keeps label_get_code, so no countdown started.
        assertEquals(string(R.string.label_get_code), text(reg, R.id.tv_send_code));

        // The token endpoint's HTTP 400: its error_description; nothing stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, DEMO_PHONE);
        type(login, R.id.et_pass, "wrong-pass");
        click(login, R.id.btn_login_now);
        waitForToast("用户名或密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(config().getString("token", null));
    }

    @Test
    public void registerChecksInOrder() {
        ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class).setup();
        RegActivity reg = controller.get();
        // Each tap must raise the toast of the first check still failing. Even the submit button
        // first demands a requested code.
        tapExpect(reg, R.id.btn_reg, R.string.tip_get_code_first);
        tapExpect(reg, R.id.tv_send_code, R.string.tip_input_phone);
        // Ten digits: refused as an incorrect phone.
        type(reg, R.id.et_phone, "1390000000");
        tapExpect(reg, R.id.tv_send_code, R.string.tip_not_correct_phone);
        type(reg, R.id.et_phone, NEW_PHONE);
        click(reg, R.id.tv_send_code);
        waitForToast(string(R.string.tip_get_msg_success));

        tapExpect(reg, R.id.btn_reg, R.string.tip_input_username);
        type(reg, R.id.et_username, "newbie");
        tapExpect(reg, R.id.btn_reg, R.string.tip_input_code);
        String code = smsCode(NEW_PHONE, "1");
        // Picks a six-digit code sure to differ from the one sent.
        type(reg, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tapExpect(reg, R.id.btn_reg, R.string.tip_input_pass);
        // Five characters are refused with hint_set_pass; six pass this check.
        type(reg, R.id.et_pass, "12345");
        tapExpect(reg, R.id.btn_reg, R.string.hint_set_pass);
        type(reg, R.id.et_pass, "123456");
        tapExpect(reg, R.id.btn_reg, R.string.tip_check_agree);
        // All checks pass; the stand-in refuses the wrong code.
        click(reg, R.id.cb_agree);
        click(reg, R.id.btn_reg);
        waitForToast("验证码错误或已过期");
        assertFalse(reg.isFinishing());
        assertNull(member(NEW_PHONE));
        controller.destroy();
    }

    @Test
    public void forgetPassChecksInOrder() {
        ActivityController<ForgetPassActivity> controller = Robolectric.buildActivity(ForgetPassActivity.class).setup();
        ForgetPassActivity forget = controller.get();
        tapExpect(forget, R.id.btn_reg, R.string.tip_get_code_first);
        tapExpect(forget, R.id.tv_send_code, R.string.tip_input_phone);
        // Eleven digits starting with 2: refused as an incorrect phone.
        type(forget, R.id.et_phone, "23800000000");
        tapExpect(forget, R.id.tv_send_code, R.string.tip_not_correct_phone);
        type(forget, R.id.et_phone, DEMO_PHONE);
        click(forget, R.id.tv_send_code);
        waitForToast(string(R.string.tip_get_msg_success));

        // This form has no user name field, so the code is the first field checked after the
        // request.
        tapExpect(forget, R.id.btn_reg, R.string.tip_input_code);
        type(forget, R.id.et_code, smsCode(DEMO_PHONE, "2"));
        tapExpect(forget, R.id.btn_reg, R.string.tip_input_pass);
        type(forget, R.id.et_pass, "12345");
        tapExpect(forget, R.id.btn_reg, R.string.hint_set_pass);
        // All checks pass; the stand-in refuses the code once it has expired.
        type(forget, R.id.et_pass, "654321");
        // Expires is set one millisecond in the past, so the correct code is refused.
        backend.state().getJSONObject("smsCodes").getJSONObject(DEMO_PHONE).put("Expires", System.currentTimeMillis() - 1);
        click(forget, R.id.btn_reg);
        waitForToast("验证码错误或已过期");
        assertFalse(forget.isFinishing());
        // The password is left at DEMO_PASS.
        assertEquals(DEMO_PASS, member(DEMO_PHONE).getString("Password"));
        controller.destroy();
    }

    @Test
    public void loginChecksInOrder() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each tap stops at the first missing or bad field: user name, then password, then a
        // five-character password.
        tapExpect(login, R.id.btn_login_now, R.string.input_login_info);
        type(login, R.id.et_username, DEMO_PHONE);
        tapExpect(login, R.id.btn_login_now, R.string.input_passwd);
        type(login, R.id.et_pass, "12345");
        tapExpect(login, R.id.btn_login_now, R.string.input_correct_passwd);
        // Every check failed before a progress dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
