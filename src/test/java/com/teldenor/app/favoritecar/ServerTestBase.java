package com.teldenor.app.favoritecar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teldenor.app.common.ApiConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/** Runs the tests against the replacement server on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        ApiConfig.setBaseUrl(server.url());
    }

    /** Idles the main looper until the condition holds (Volley replies land there), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
