/*
 * Drives LoginActivity under Robolectric against the StandInServer from Host. It covers captcha
 * load and reload, the SMS request and its countdown, login and the saved phone, the input checks,
 * wrong-code replies, and a reply arriving after the handler's reference is cleared. Every test
 * opens a fresh activity and waits for its first captcha, so each starts with a drawable on screen
 * and the server holding that captcha's answer. Replies come from other threads, so Host.waitFor
 * idles the main looper until the expected change shows.
 */
package com.example.swyh;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.swyh.http.CallUrls;
import com.example.swyh.http.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One valid number used for every request, so server.lastSms can look up the code sent to it.
     */
    private static final String PHONE = "13812345678";
    private StandInServer server;
    private LoginActivity login;

    @Before
    public void open() throws Exception {
        server = Host.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the captcha fetched on open; with null as the previous drawable, any drawable
        // counts.
        newCaptchaAfter(null);
    }

    private ImageView captcha() {
        return login.findViewById(R.id.login_yzm_img);
    }

    private void newCaptchaAfter(Drawable before) throws InterruptedException {
        // Compares identity, not content: a reload counts once a different Drawable object is set.
        Host.waitFor(() -> captcha().getDrawable() != null && captcha().getDrawable() != before);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String sendButton() {
        return ((TextView) login.findViewById(R.id.tv_send_yzm)).getText().toString();
    }

    private void clickAndToast(int id, String toast) {
        login.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for an SMS code with the captcha read off the screen; gives the code the phone got. */
    private String requestSms() throws InterruptedException {
        type(R.id.et_phone, PHONE);
        // server.lastCaptcha gives the answer to the image just shown, so typing it passes the
        // captcha check.
        type(R.id.login_yzm_ed, server.lastCaptcha());
        login.findViewById(R.id.tv_send_yzm).performClick();
        // Waits for the button text the countdown sets after the server accepts the request.
        Host.waitFor(() -> sendButton().startsWith("重发"));
        return server.lastSms(PHONE);
    }

    private String savedPhone() {
        // Reads the same preferences file and key the screen writes on login.
        return login.getSharedPreferences("data", Context.MODE_MULTI_PROCESS).getString("phone", "");
    }

    @Test
    public void captchaShownOnOpenAndTapLoadsAnother() throws Exception {
        Drawable first = captcha().getDrawable();
        captcha().performClick();
        newCaptchaAfter(first);
    }

    /**
     * Has no assertion and passes if nothing throws: the handler's weak reference is cleared
     * first, so the captcha reply must be dropped instead of touching the screen.
     */
    @Test
    public void replyAfterScreenCollectedIsDropped() throws Exception {
        Host.collect(login, "mHandle");
        captcha().performClick();
        Host.settle();
    }

    @Test
    public void smsCodeSentThenButtonCountsDown() throws Exception {
        assertEquals(6, requestSms().length());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Advances the looper clock 60 s with no real waiting, enough for the whole countdown to
        // run out and reset the button text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", sendButton());
    }

    @Test
    public void loginWithSmsCodeSavesPhoneAndOpensMain() throws Exception {
        type(R.id.et_yzm, requestSms());
        login.findViewById(R.id.tv_btn).performClick();
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, savedPhone());
    }

    @Test
    public void loginButtonActiveOnlyWhileAllThreeFilled() {
        // The button counts as active when its ColorDrawable has the viewpager_start colour.
        int active = login.getResources().getColor(R.color.viewpager_start);
        TextView button = login.findViewById(R.id.tv_btn);
        type(R.id.et_phone, PHONE);
        type(R.id.login_yzm_ed, "1234");
        // Two of the three fields filled keeps it inactive; after all three are filled, clearing
        // the phone makes it inactive again.
        assertTrue(((ColorDrawable) button.getBackground()).getColor() != active);
        type(R.id.et_yzm, "123456");
        assertEquals(active, ((ColorDrawable) button.getBackground()).getColor());
        type(R.id.et_phone, "");
        assertTrue(((ColorDrawable) button.getBackground()).getColor() != active);
    }

    @Test
    public void checksToastFirstFailureAndPhoneRule() {
        // Checks run in this order and each click toasts only the first failure: empty phone, bad
        // format, empty captcha, then the SMS code, which the login button also requires.
        clickAndToast(R.id.tv_send_yzm, "手机号不能为空!");
        // 12012345678 has eleven digits, but its second digit 2 fails the format rule.
        type(R.id.et_phone, "12012345678");
        clickAndToast(R.id.tv_btn, "手机号格式不正确!");
        type(R.id.et_phone, PHONE);
        clickAndToast(R.id.tv_send_yzm, "图形验证码不能为空!");
        type(R.id.login_yzm_ed, "1234");
        clickAndToast(R.id.tv_btn, "验证码不能为空!");
        // Accepted here are 130, 147, 159, 173 and 199 starts; rejected are ten and twelve digits,
        // 146, 154 and 172 starts, and a letter.
        for (String good : new String[]{"13012345678", "14712345678", "15912345678", "17312345678", "19912345678"}) {
            assertTrue(good, LoginActivity.isMobileNO(good));
        }
        for (String bad : new String[]{"1381234567", "138123456789", "14612345678", "15412345678", "17212345678", "1381234567a"}) {
            assertFalse(bad, LoginActivity.isMobileNO(bad));
        }
    }

    @Test
    public void wrongCaptchaToastsAndFetchesNewOne() throws Exception {
        Drawable before = captcha().getDrawable();
        type(R.id.et_phone, PHONE);
        // Appending a digit makes the answer wrong; the screen must toast and load a new captcha,
        // and the send button keeps its text because no countdown starts.
        type(R.id.login_yzm_ed, server.lastCaptcha() + "0");
        login.findViewById(R.id.tv_send_yzm).performClick();
        newCaptchaAfter(before);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", sendButton());
    }

    @Test
    public void wrongSmsCodeKeepsLoginScreen() throws Exception {
        // Appending 0 makes seven digits, so the code cannot match.
        type(R.id.et_yzm, requestSms() + "0");
        login.findViewById(R.id.tv_btn).performClick();
        Host.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code starts no screen and saves no phone.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", savedPhone());
    }

    @Test
    public void failedCallLeavesScreenAsItWas() throws Exception {
        // A server started and then stopped at once gives an address nothing listens on, so the
        // captcha call fails.
        StandInServer stopped = new StandInServer(0, HttpUtils.getKey());
        stopped.stop();
        // CallUrls.PFURL is a shared static, so the finally block restores it for later tests in
        // the same JVM.
        String address = CallUrls.PFURL;
        CallUrls.PFURL = stopped.getAddress();
        try {
            Drawable before = captcha().getDrawable();
            captcha().performClick();
            Host.settle();
            // assertSame: a failed call must leave the very same drawable in place.
            assertSame(before, captcha().getDrawable());
        } finally {
            CallUrls.PFURL = address;
        }
    }
}
