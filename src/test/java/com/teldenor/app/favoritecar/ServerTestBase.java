package com.teldenor.app.favoritecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.LoginActivity;

import com.teldenor.app.common.ApiConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/** Runs the tests against the replacement server on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, so the tests need no fixed port; url() is
        // what tells the app where it ended up.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // The base URL is set before every test, so each one talks to the server started for its
        // class.
        ApiConfig.setBaseUrl(server.url());
    }

    /** Logs in through the login screen with the SMS code the server printed; returns the screen. */
    public static Activity login(final String phone) throws Exception {
        final Activity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_phone_num)).setText(phone);
        // The SMS code is read only after the button is disabled. Reading it sooner may find no
        // code for this phone yet.
        activity.findViewById(R.id.get_verification_code).performClick();
        // the SMS reply has landed (serial kept) once the get-code button is disabled for the countdown
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.findViewById(R.id.get_verification_code).isEnabled();
            }
        });
        ((EditText) activity.findViewById(R.id.login_password)).setText(server.lastSmsCode(phone));
        activity.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The method returns only once the session's login state reads 1.
                return Applications.getInstance().getSession().getLoginState() == 1;
            }
        });
        return activity;
    }

    /** Idles the main looper until the condition holds (Volley replies land there), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first idle, so one that already holds returns at
        // once. After 10000 ms of wall time it fails with an AssertionError.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to post their replies before the next
            // idle.
            Thread.sleep(20);
        }
    }
}
