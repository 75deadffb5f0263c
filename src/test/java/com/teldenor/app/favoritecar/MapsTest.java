/*
 * Robolectric tests for the map screens, run against the test server that ServerTestBase provides.
 * Each test builds an activity and lets the main looper run its queued work. It then reads the
 * Baidu map's status, a toast, a dialog or private fields to check what the screen did. ask
 * queries the server directly with the stored session, so a test can compute the position a screen
 * should show.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.FindCarActivity;
import com.teldenor.app.favoritecar.activity.KeepActivity;
import com.teldenor.app.favoritecar.activity.NavigationActivity;
import com.teldenor.app.favoritecar.activity.ParkingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.ui.PreferenceStore;

/** Find my car, navigation to a merchant, parking and fuel stations nearby. */
public class MapsTest extends ServerTestBase {
    /**
     * Phone number the find-car test logs in with before asking the server for that user's car
     * location.
     */
    static final String SEEDED = "13800138000";

    /** Asks the server directly with the logged-in user's uid and token (to know what the app should show). */
    static JSONObject ask(String path, String fields) throws Exception {
        // The uid and token come from the "user" preferences, so ask only works after login has
        // stored them.
        PreferenceStore user = new PreferenceStore(RuntimeEnvironment.getApplication(), "user");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // fields is appended right after the token's closing quote, so it must be empty or start
        // with a comma; for example ",\"a\":\"1\"" yields {"uid":"…","token":"…","a":"1"}.
        out.write(("{\"uid\":\"" + user.get("uid", String.class) + "\",\"token\":\"" + user.get("token", String.class) + "\""
                + fields + "}").getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes Scanner return the whole response body as one token, which is
        // then parsed as a JSON object.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    static BaiduMap map(Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    /**
     * Moves the paused main looper's clock forward so that tasks posted with a delay of up to
     * millis run.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void findCarShowsConvertedPositionAndCountsDown() throws Exception {
        login(SEEDED);
        final Activity activity = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        JSONObject gps = ask("obd/getCarLocation", "").getJSONObject("result").getJSONObject("data");
        LatLng raw = new LatLng(gps.getDouble("lat"), gps.getDouble("lng"));
        // The map shows converted coordinates, so the raw GPS position goes through the SDK
        // converter; the check compares toString forms, so both points must print identically
        // rather than merely lie close.
        final LatLng expected = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(raw).convert();
        // the map centres on the car's GPS fix converted to map coordinates
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map(activity, R.id.bmapView).getMapStatus().target.toString().equals(expected.toString());
            }
        });
        TextView countdown = (TextView) activity.findViewById(R.id.shuaxin);
        // The countdown starts at "10" and shows "09" after one simulated second, so values below
        // ten keep two digits.
        assertEquals("10", countdown.getText().toString());
        idleFor(1000);
        assertEquals("09", countdown.getText().toString());
    }

    @Test
    public void navigationDrawsRouteFromCurrentFixToMerchant() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("lat", 22.5300).putExtra("lon", 114.0500);
        shadowOf(Looper.getMainLooper()).idle();
        final Activity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The test treats 16 as the screen's starting zoom, so any other value means the
                // route-fitting update has been applied.
                return map(activity, R.id.bmapView).getMapStatus().zoom != 16f;
            }
        });
        // the map is fitted to the route from the location fix (22.5488, 114.0662) to the merchant
        LatLng centre = map(activity, R.id.bmapView).getMapStatus().target;
        // The fitted centre is the midpoint of the two ends: (22.5488 + 22.5300) / 2 = 22.5394 and
        // (114.0662 + 114.0500) / 2 = 114.0581, each checked within 1e-6.
        assertEquals((22.5488 + 22.5300) / 2, centre.latitude, 1e-6);
        assertEquals((114.0662 + 114.0500) / 2, centre.longitude, 1e-6);
    }

    /** Taps the map's centre after centring it on a place; returns the toast shown. */
    static String tapPlace(Activity activity, int mapId, LatLng place) {
        // Centring the place at zoom 18 puts it under the middle of the map's first child, which
        // is where the tap lands.
        MapView mapView = (MapView) activity.findViewById(mapId);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(place, 18f));
        View surface = mapView.getChildAt(0);
        // Only an ACTION_UP at the surface's centre is sent, with no preceding ACTION_DOWN.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
        // The click handler's toast goes through the main looper, so the looper must run before
        // the latest toast is read; if no new toast appears, an older toast's text is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void parkingShowsNearbyPlacesAndStopsLocatingWhenClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast joins address, name and phone, each followed by a newline.
        assertEquals("深圳市福田区福中三路1号\n市民中心地下停车场\n0755-00001001\n",
                tapPlace(activity, R.id.bmapView, new LatLng(22.5478, 114.0660)));
        // the next periodic fix searches again with the same PoiSearch, not a new one each time
        Field search = ParkingActivity.class.getDeclaredField("poiSearch"), client = ParkingActivity.class.getDeclaredField("locationClient");
        search.setAccessible(true);
        client.setAccessible(true);
        Object first = search.get(activity);
        ((LocationClient) client.get(activity)).requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, search.get(activity));

        // closed before the fix arrives: nothing reaches the finished screen
        ActivityController<ParkingActivity> closed = Robolectric.buildActivity(ParkingActivity.class).create();
        BaiduMap before = map(closed.get(), R.id.bmapView);
        // The centre is recorded before destroy; an unchanged centre afterwards shows that no late
        // location result moved the map.
        String centre = before.getMapStatus().target.toString();
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(centre, before.getMapStatus().target.toString());
    }

    @Test
    public void keepSearchesByTheChosenKeyword() throws Exception {
        Activity activity = Robolectric.buildActivity(KeepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市福田区福中一路15号\n中国石化福中加油站\n0755-00002001\n",
                tapPlace(activity, R.id.bmapView1, new LatLng(22.5520, 114.0600)));
        // This button switches the search keyword; once the new results load, a tap at another
        // point returns a place from the second search.
        activity.findViewById(R.id.button_chongdian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市福田区福中三路2号\n市民中心充电站\n0755-00003001\n",
                tapPlace(activity, R.id.bmapView1, new LatLng(22.5495, 114.0640)));
    }

    @Test
    public void webPageAskingForLocationGetsAllowOrRefuseDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("url", server.url() + "page/n1");
        Activity activity = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        // The WebChromeClient is taken from the WebView's shadow, so prompts can be raised
        // directly without page script.
        WebChromeClient client = shadowOf((WebView) activity.findViewById(R.id.protocol_activity_web_view)).getWebChromeClient();
        final List<Boolean> answers = new ArrayList<Boolean>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
                answers.add(retain);
            }
        };
        client.onGeolocationPermissionsShowPrompt("http://example.test", callback);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("http://example.test 请求获取您的位置信息", shadowOf(dialog).getMessage().toString());
        // Accepting records true, false; the second prompt is refused and records false, false,
        // which gives the four entries checked at the end.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        client.onGeolocationPermissionsShowPrompt("http://example.test", callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false, false, false), answers);
    }
}
