/*
 * Robolectric tests for four simpler screens: the rescue list filtered by type, the film web page,
 * the banner page without a URL and the card-coin rules text. Each test builds its screen, then
 * waits for or reads what it shows and checks text, visibility or the loaded URL.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.FilmActivity;
import com.teldenor.app.favoritecar.activity.LiShi_Introduce;
import com.teldenor.app.favoritecar.activity.RescueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Rescue numbers, the film page, the banner page and the card-coin rules. */
public class PagesTest extends ServerTestBase {

    @Test
    public void rescueListsTheNumberOfItsTypeAndDials() throws Exception {
        // The type extra selects which rescue numbers are listed.
        final Activity rescue = Robolectric.buildActivity(RescueActivity.class, new Intent().putExtra("type", 1)).setup().get();
        final ViewGroup list = (ViewGroup) rescue.findViewById(R.id.binding_manage_father);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // Exactly one row must be listed for type 1.
        assertEquals(1, list.getChildCount());
        assertEquals("年审代办", PayTest.text(list.getChildAt(0), R.id.jiuyuan_name));
        assertEquals("400-800-5678", PayTest.text(list.getChildAt(0), R.id.jiuyuan_phone));
        list.getChildAt(0).findViewById(R.id.call_phone).performClick();
        // The call button shows a confirmation, and the dial Intent is started once the positive
        // button's click has run on the looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:400-800-5678", shadowOf(rescue).getNextStartedActivity().getDataString());
    }

    @Test
    public void filmBannerAndCoinRulesPagesShowTheirContent() throws Exception {
        login("13900007001");
        Activity film = Robolectric.buildActivity(FilmActivity.class).setup().get();
        String url = shadowOf((WebView) film.findViewById(R.id.webView01)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://mvhere.com/OpenService.jy/openApi?data="));
        // The loaded URL must carry the logged-in user's phone number.
        assertTrue(url.contains("13900007001"));

        Activity noUrl = Robolectric.buildActivity(BannerActivity.class).setup().get();
        // Without a url extra, the banner page shows its text view.
        assertEquals(View.VISIBLE, noUrl.findViewById(R.id.banner_text).getVisibility());

        Activity rules = Robolectric.buildActivity(LiShi_Introduce.class).setup().get();
        // The rules text must begin with the lishi_tip1 string resource.
        assertTrue(PayTest.text(rules, R.id.lishi_text).startsWith(rules.getString(R.string.lishi_tip1)));
    }
}
