/*
 * Starts the app as from the launcher under Robolectric, with the server listening on the port
 * taken from the server_url string, then after a fixed wait prints the visible texts of the main
 * screen and saves a picture of it. startFromLauncher is also used by StartTest to reach
 * MainActivity. Native graphics mode and a fixed 480×800 dp window make the drawing produce real
 * pixels at a known size.
 */
package com.teldenor.app.favoritecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/**
 * The start command (README): runs the replacement server where the setting server_url points,
 * starts the launcher under Robolectric, lets the splash pass to the main screen, prints the
 * texts it shows and writes target/start.png. Kept out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only the port of server_url is used, so the app's configured url reaches this server
        // without changing ApiConfig.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        BackendServer server = BackendServer.start(url.getPort());
        // The finally block stops the server even when a step throws, freeing the port.
        try {
            Activity main = startFromLauncher();
            waitForText(main, 15000);
            System.out.println("Main screen shows:");
            printTexts(main.getWindow().getDecorView());
            writePng(main.getWindow().getDecorView(), "target/start.png");
            System.out.println("Picture: target/start.png");
        } finally {
            server.stop();
        }
    }

    /** Starts LoadingActivity and returns the MainActivity that its splash starts. */
    static Activity startFromLauncher() throws Exception {
        final Activity loading = Robolectric.setupActivity(LoadingActivity.class);
        ServerTestBase.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the splash has started an activity or is finishing.
                return shadowOf(loading).getNextStartedActivity() != null || loading.isFinishing();
            }
        });
        Intent next = shadowOf(loading).peekNextStartedActivity();
        // With no started intent left to peek, a plain MainActivity intent is built, so
        // MainActivity is set up either way.
        if (next == null) {
            next = new Intent(loading, MainActivity.class);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Idles the main looper for a while so that the first replies land. */
    static void waitForText(Activity activity, long millis) throws Exception {
        // Unlike ServerTestBase.waitFor there is no condition: it always idles for the whole given
        // time, pumping every 50 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty texts are printed depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void writePng(View view, String path) throws Exception {
        // The bitmap takes the view's laid-out size; an unmeasured view would give width 0 and
        // createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
