/*
 * Checks login validation and success, account switching, expired sessions, and routing of opened
 * push notifications. loginScreen starts LoginActivity with the "Activity" extra naming the screen
 * to open after a successful login. The tests then fill fields, click, and read toasts, saved
 * preferences, the session's login state, the push alias and the next started activity. Push tests
 * send the opened-notification broadcast with a JSON type, then read which screen the app starts.
 * resetPush runs before each test, so a push stop left by the account-switch test does not carry
 * into later ones.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.CarsTest.setText;
import static com.teldenor.app.favoritecar.MainJobsTest.nextStarted;
import static com.teldenor.app.favoritecar.MainJobsTest.prefs;
import static com.teldenor.app.favoritecar.MainJobsTest.signIn;
import static com.teldenor.app.favoritecar.MainJobsTest.startMain;
import static com.teldenor.app.favoritecar.MainJobsTest.started;
import static com.teldenor.app.favoritecar.MainJobsTest.tab;
import static com.teldenor.app.favoritecar.MainJobsTest.text;
import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionRecordActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.activity.PrizeActivity;
import com.teldenor.app.favoritecar.activity.ShowVoucherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Login, switching account and opened pushes. */
public class LoginTest extends ServerTestBase {

    /**
     * Push is resumed before each test because switching account stops it, and JPushInterface
     * state outlives a single test.
     */
    @Before
    public void resetPush() {
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
    }

    /**
     * The target's class name goes in the "Activity" extra; after a successful login the app
     * starts that screen, as the countdown test shows with PrizeActivity.
     */
    static LoginActivity loginScreen(Class<?> target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("Activity", target.getName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginChecksPhoneCodeAndReferral() throws Exception {
        LoginActivity login = loginScreen(MainActivity.class);
        // Checks run in order: an empty phone, then a seven-digit phone (rejected by both
        // buttons), then a valid phone with no code requested, then a referral of three digits
        // where six are needed.
        setText(login, R.id.login_phone_num, "");
        login.findViewById(R.id.get_verification_code).performClick();
        assertEquals("请输入手机号", toast());
        setText(login, R.id.login_phone_num, "1390000");
        login.findViewById(R.id.get_verification_code).performClick();
        assertEquals("手机号格式不正确", toast());
        login.findViewById(R.id.login_button).performClick();
        assertEquals("手机号格式不正确", toast());
        setText(login, R.id.login_phone_num, "13900000201");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.login_password, "123456");
        setText(login, R.id.login_zhuangchuanghao, "123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入6位推荐号", ShadowToast.getTextOfLatestToast());
        // No SMS code was recorded for the valid number, so none of these rejected attempts asked
        // the server to send one.
        assertNull(server.lastSmsCode("13900000201"));
    }

    @Test
    public void codeCountdownWrongCodeThenLoginSavesAccountAndReturns() throws Exception {
        final LoginActivity login = loginScreen(PrizeActivity.class);
        setText(login, R.id.login_phone_num, "13800138000");
        login.findViewById(R.id.get_verification_code).performClick();
        // The code request runs asynchronously; the button is disabled and shows countdown text
        // once the request has gone out.
        waitFor(() -> !login.findViewById(R.id.get_verification_code).isEnabled()
                && text(login, R.id.get_verification_code).endsWith("秒后重新获取"));
        assertEquals("验证码已发送！", toast());
        String code = server.lastSmsCode("13800138000");
        // A wrong code is picked so it always differs from the real one: "111111" if the server
        // sent "000000", otherwise "000000".
        setText(login, R.id.login_password, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code leaves the screen open, so the same form can retry with the real code.
        assertFalse(login.isFinishing());

        setText(login, R.id.login_password, code);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "登录成功！".equals(toast()));
        assertTrue(login.isFinishing());
        // the voucher gift opens over the screen that asked for the login
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent()
                .getClassName().equals(ShowVoucherActivity.class.getName()));
        // Discards the voucher start so the next read is the login target, PrizeActivity.
        nextStarted();
        assertEquals(PrizeActivity.class.getName(), nextStarted());
        // A successful login stores the mobile number, the appId matching Applications, and
        // non-empty token, uid, carId and eId.
        assertEquals("13800138000", prefs().get("mobile", String.class));
        assertEquals(Applications.getAppId(), prefs().get("appId", String.class));
        assertFalse(prefs().get("token", String.class).isEmpty());
        assertFalse(prefs().get("uid", String.class).isEmpty());
        assertFalse(prefs().get("carId", String.class).isEmpty());
        assertFalse(prefs().get("eId", String.class).isEmpty());
        assertEquals(1, Applications.getInstance().getSession().getLoginState());
        // The push alias is set to the phone number that logged in.
        assertEquals("13800138000", JPushInterface.getAlias());
    }

    @Test
    public void switchAccountStopsPushClearsSessionAndOpensLogin() throws Exception {
        signIn("13900000202");
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_4).performClick();
        // The tab is taken before the switch so its name label can be checked after the session is
        // cleared.
        MainTab4 me = tab(main, MainTab4.class);
        main.findViewById(R.id.switch_account_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(JPushInterface.isPushStopped(main));
        assertEquals(0, Applications.getInstance().getSession().getLoginState());
        // Both the in-memory appId and the stored one become "", and the name label falls back to
        // the login prompt.
        assertEquals("", Applications.getAppId());
        assertEquals("", prefs().get("appId", String.class));
        assertEquals("", prefs().get("token", String.class));
        assertEquals("请登录", text(me.getView(), R.id.user_name_tv));
    }

    @Test
    public void openedPushAsksForLoginThenOpensItsScreen() throws Exception {
        // Before login, a type "1" push asks for login with CarWashCardActivity as the target
        // instead of opening it.
        push("1");
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(CarWashCardActivity.class.getName(), login.getStringExtra("Activity"));
        // The start comes from a receiver, which is not an activity context, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        signIn("13900000203");
        // Parallel arrays: push types[i] must open screens[i]; started() consumes each start so
        // they do not pile up.
        String[] types = { "1", "2", "4", "5", "7" };
        Class<?>[] screens = { CarWashCardActivity.class, PrizeActivity.class, BookActivity.class,
                ConsumptionRecordActivity.class, MainActivity.class };
        for (int i = 0; i < types.length; i++) {
            push(types[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        // Type "3" has no screen, so nothing is started and the queue stays empty.
        push("3");
        assertNull(nextStarted());
    }

    /**
     * The payload is the JSON {"type":"..."} in EXTRA_EXTRA; idling the main looper runs the
     * receiver before this returns.
     */
    static void push(String type) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        signIn("13900000209");
        // An appId the server did not issue; the test expects the first request from
        // CarWashCardActivity to end the session, dropping login state to 0 and starting
        // LoginActivity.
        Applications.setAppId("expired-app-id");
        Robolectric.setupActivity(CarWashCardActivity.class);
        waitFor(() -> LoginActivity.class.getName().equals(nextStarted()));
        assertEquals(0, Applications.getInstance().getSession().getLoginState());
    }
}
