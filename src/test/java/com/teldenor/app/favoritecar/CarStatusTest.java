/*
 * Robolectric tests for the car state screens: alert center and alert list, live state, the check,
 * and fuel use and prices. Expected values are read from the same server endpoints through
 * userPost, so the assertions follow the seeded data rather than fixed numbers. pullUp triggers a
 * list's pull-up refresh through reflection, rowCount and row skip header and footer rows, and
 * pick taps a row in a popup list. Time is moved on with MapsTest.idleFor, and polling and the
 * check test read the check screen's private handler and fields through ReflectionHelpers.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.CarsTest.click;
import static com.teldenor.app.favoritecar.CarsTest.startedFrom;
import static com.teldenor.app.favoritecar.CarsTest.text;
import static com.teldenor.app.favoritecar.CarsTest.userPost;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.AlertCenterActivity;
import com.teldenor.app.favoritecar.activity.AlertListInfoActivity;
import com.teldenor.app.favoritecar.activity.CheckInfoctivity;
import com.teldenor.app.favoritecar.activity.OilwearActivity;
import com.teldenor.app.favoritecar.activity.StateActivity;
import com.teldenor.widget.LineCharView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;

/** The car's state screens: alerts and their list, live state, the check, fuel use and prices. */
public class CarStatusTest extends ServerTestBase {

    @Test
    public void alertCenterShowsTheNineStatesAndOpensTheList() throws Exception {
        login("13800138000");
        final AlertCenterActivity center = Robolectric.setupActivity(AlertCenterActivity.class);
        JSONObject status = userPost("alarm/getAlarmStatus").getJSONObject("result");
        // The types and icons arrays pair by index, so they must stay in the same order.
        String[] types = {"leaveFence", "dragCarAlarm", "fatigueDriving", "lowVoltage", "vibration", "collision", "canOrObdModuleFault", "overspeed", "fuelChanged"};
        int[] icons = {R.id.weiyi, R.id.tuoche, R.id.pilao, R.id.didian, R.id.zhendong, R.id.pengzhuang, R.id.obd, R.id.chaosu, R.id.youliang};
        // Waits until the last listed icon has an image, which is set once the statuses arrive.
        waitFor(() -> ((ImageView) center.findViewById(R.id.chaosu)).getDrawable() != null);
        for (int i = 0; i < types.length; i++) {
            // Status "1" shows alert_close; any other value shows search_pay_way.
            int expected = "1".equals(status.getString(types[i])) ? R.drawable.alert_close : R.drawable.search_pay_way;
            assertEquals(types[i], expected, shadowOf(((ImageView) center.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
        }
        click(center, R.id.chaosu_manager);
        // peek leaves the intent queued, so startedFrom can still take it.
        Intent next = shadowOf(center).peekNextStartedActivity();
        assertEquals("超速报警", next.getStringExtra("title"));
        assertEquals("overspeed", next.getStringExtra("type"));
        AlertListInfoActivity list = startedFrom(center, AlertListInfoActivity.class);
        assertEquals("超速报警", text(list.getWindow().getDecorView(), R.id.alarm_title));
    }

    @Test
    public void alertListPagesByTwentyAndKeepsTheNewestTime() throws Exception {
        // Besides the alarms derived from the last 30 days of trips, the seeded device keeps 22 older
        // overspeed alarms (data.json), so there is a second page whatever the date.
        login("13800138000");
        // Fetches up to 100 alarms directly to know the expected order of the rows.
        final JSONArray all = userPost("alarm/getAlarmList", "type", "overspeed", "limit", "100", "page", "1", "lasttime", "")
                .getJSONObject("result").getJSONArray("rows");
        assertTrue("more than 20 alarms: " + all.length(), all.length() > 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertListInfoActivity.class)
                .putExtra("title", "超速报警").putExtra("type", "overspeed");
        AlertListInfoActivity first = Robolectric.buildActivity(AlertListInfoActivity.class, intent).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) first.findViewById(R.id.el_list);
        // The first page holds 20 rows, and the newest row is marked as new.
        waitFor(() -> rowCount(pull) == 20);
        View row = row(pull, 0);
        assertEquals(all.getJSONObject(0).getString("remark"), text(row, R.id.title));
        assertEquals(all.getJSONObject(0).getString("systime"), text(row, R.id.time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_img).getVisibility());

        pullUp(pull);
        // The second page adds up to 20 more: 25 alarms give 25 rows, 50 give 40.
        waitFor(() -> rowCount(pull) == Math.min(40, all.length()));
        assertEquals(all.getJSONObject(20).getString("systime"), text(row(pull, 20), R.id.time));

        // A second opening no longer marks the first row as new, because the newest time seen was
        // kept.
        AlertListInfoActivity again = Robolectric.buildActivity(AlertListInfoActivity.class, intent).setup().get();
        final PullToRefreshListView pull2 = (PullToRefreshListView) again.findViewById(R.id.el_list);
        waitFor(() -> rowCount(pull2) == 20);
        assertEquals(View.GONE, row(pull2, 0).findViewById(R.id.new_img).getVisibility());
    }

    /** What the list's pull-up gesture does when released (PullToRefreshBase calls its OnRefreshListener2). */
    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshListView pull) throws Exception {
        // The private listener field is read by reflection instead of simulating the drag.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
    }

    static int rowCount(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // The adapter's count includes header and footer rows, which are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(PullToRefreshListView pull, int i) {
        ListView list = pull.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The header count is added so i counts data rows only.
        return adapter.getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void stateShowsTheReadingsAndAsksAgainEveryTenSeconds() throws Exception {
        login("13800138000");
        final StateActivity state = Robolectric.setupActivity(StateActivity.class);
        final TextView fuel = (TextView) state.findViewById(R.id.oil_text);
        // Waits for the first fuel reading, which ends in L.
        waitFor(() -> fuel.getText().toString().endsWith("L"));
        // The readings change while a trip is under way, so their form is checked.
        View root = state.getWindow().getDecorView();
        assertTrue(text(root, R.id.oil_text).matches("\\d+\\.\\dL"));
        assertTrue(text(root, R.id.water_temperature).matches("\\d+°C"));
        assertTrue(text(root, R.id.car_speed).matches("\\d+km/h"));
        assertTrue(text(root, R.id.rotate_speed).matches("\\d+rpml"));
        assertTrue(text(root, R.id.car_voltage).matches("\\d+\\.\\d\\dv"));
        MapsTest.idleFor(1000);
        // After one second the refresh countdown shows 09.
        assertEquals("09", text(root, R.id.shuaxin));
        // Clearing the fuel text lets the wait below prove that a new reply arrived.
        fuel.setText("");
        MapsTest.idleFor(9000);
        // Nine seconds later the countdown is back at 10 and the readings are requested again.
        assertEquals("10", text(root, R.id.shuaxin));
        waitFor(() -> fuel.getText().toString().endsWith("L"));
    }

    @Test
    public void demoCheckScansShowsValuesScoreDoorsLightsAndDetails() throws Exception {
        login("13900003001");
        // The demo check is fetched directly; element 9 of its data is the last reading the screen
        // shows.
        JSONObject result = userPost("obd/checkCar", "demo", "1", "check", "1").getJSONObject("result");
        final CheckInfoctivity check = Robolectric.buildActivity(CheckInfoctivity.class,
                new Intent(Applications.getInstance(), CheckInfoctivity.class).putExtra("demo", "1")).setup().get();
        final View scan = check.findViewById(R.id.scanView);
        assertEquals(View.VISIBLE, scan.getVisibility());
        // Each poll advances one second, so the scan animation can finish.
        waitFor(() -> {
            MapsTest.idleFor(1000);
            return scan.getVisibility() == View.GONE;
        });
        MapsTest.idleFor(2000);
        View root = check.getWindow().getDecorView();
        JSONObject last = result.getJSONArray("data").getJSONObject(9);
        assertEquals(last.getString("coolantTemp") + "°C", text(root, R.id.car_liquid));
        assertEquals(last.getString("rpm") + "RPM", text(root, R.id.car_speed));
        assertEquals(result.getJSONObject("faultcode").getString("faultcount"), text(root, R.id.air_inlet_temperature));
        assertEquals(result.getString("mark"), text(root, R.id.value_content));
        assertEquals(View.VISIBLE, check.findViewById(R.id.tab1_data_view_car).getVisibility());
        // drawableOf gives 0 unless the icon shows the given drawable, so 0 covers both another
        // image and no image.
        assertEquals("1".equals(result.getString("doorOpened")) ? R.drawable.car_state_door_on : 0,
                drawableOf(check, R.id.car_state_door_off, R.drawable.car_state_door_on));
        assertEquals("1".equals(result.getString("headlightOpened")) ? R.drawable.car_state_light_on : 0,
                drawableOf(check, R.id.car_state_light, R.drawable.car_state_light_on));
        // The details dialog opens by itself, and its message starts with 1. and the first
        // remark's detail.
        assertEquals("检测详情", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message)
                .startsWith("1." + result.getJSONArray("markremark").getJSONObject(0).getString("detail")));

        click(check, R.id.car_fault_view);
        // The fault dialog is only checked when the fault count is not 0.
        if (!"0".equals(result.getJSONObject("faultcode").getString("faultcount"))) {
            assertEquals("故障详情", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
            assertEquals(result.getJSONObject("faultcode").getString("faultlist"),
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        }
    }

    @Test
    public void checkPollingStopsAfterAnEmptyMarkAndWhenTheScreenCloses() throws Exception {
        login("13900003002");
        Intent demo = new Intent(Applications.getInstance(), CheckInfoctivity.class).putExtra("demo", "1");
        org.robolectric.android.controller.ActivityController<CheckInfoctivity> closing = Robolectric.buildActivity(CheckInfoctivity.class, demo).setup();
        final CheckInfoctivity check = Robolectric.buildActivity(CheckInfoctivity.class, demo).setup().get();
        // Both screens must have received a mark before one is destroyed.
        waitFor(() -> ReflectionHelpers.getField(check, "mark") != null && ReflectionHelpers.getField(closing.get(), "mark") != null);
        closing.destroy();
        // The destroyed screen has no refresh task left on its handler.
        assertFalse(polling(closing.get()));
        // An empty mark must end the scan and stop polling within the 15 seconds idled below.
        ReflectionHelpers.setField(check, "mark", ""); // as if the reply's mark were empty
        MapsTest.idleFor(15000);
        assertEquals(View.GONE, check.findViewById(R.id.scanView).getVisibility());
        assertFalse(polling(check));
    }

    static boolean polling(CheckInfoctivity check) {
        // True while refreshTask is still queued on the screen's handler.
        return ReflectionHelpers.<android.os.Handler>getField(check, "handler").hasCallbacks(ReflectionHelpers.<Runnable>getField(check, "refreshTask"));
    }

    /** The given drawable when the icon shows it, else 0. */
    static int drawableOf(Activity activity, int id, int drawable) {
        ImageView icon = (ImageView) activity.findViewById(id);
        // Gives 0 when the icon has no drawable or was made from another resource.
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable ? drawable : 0;
    }

    @Test
    public void fuelShowsTheMonthAndPriceOfTheChosenTypeAndKeepsTheType() throws Exception {
        login("13800138000");
        JSONArray months = userPost("obd/getOilwear").getJSONObject("result").getJSONArray("data");
        // Calendar.MONTH starts at 0, so the screen shows now + 1.
        int now = Calendar.getInstance().get(Calendar.MONTH);
        final OilwearActivity fuel = Robolectric.setupActivity(OilwearActivity.class);
        final View root = fuel.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.month_text).equals((now + 1) + "月份"));
        assertEquals("92(93)油品", text(root, R.id.oil_text));
        assertEquals(price(months, now, "feeb93"), text(root, R.id.month_oil_price));
        assertTrue(text(root, R.id.month_oil_use).matches("\\d+\\.\\d\\d升"));
        assertTrue(text(root, R.id.month_oil_adv).matches("\\d+\\.\\d\\d升"));
        String[] axis = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}; // the seeded prices are below 10
        assertArrayEquals(axis, ((LineCharView) fuel.findViewById(R.id.test)).yLabels);

        // Row 1 chooses 95(97), row 2 the price key feeb90 and row 3 diesel (feeb0); month row 0
        // is January.
        pick(fuel, R.id.oil_text, 1);
        assertEquals("95(97)油品", text(root, R.id.oil_text));
        assertEquals(price(months, now, "feeb97"), text(root, R.id.month_oil_price));
        pick(fuel, R.id.month_text, 0);
        assertEquals("1月份", text(root, R.id.month_text));
        assertEquals(price(months, 0, "feeb97"), text(root, R.id.month_oil_price));
        pick(fuel, R.id.oil_text, 2);
        assertEquals(price(months, 0, "feeb90"), text(root, R.id.month_oil_price));
        pick(fuel, R.id.oil_text, 3);
        assertEquals("柴油", text(root, R.id.oil_text));
        assertEquals(price(months, 0, "feeb0"), text(root, R.id.month_oil_price));
        LineCharView chart = (LineCharView) fuel.findViewById(R.id.test);
        assertArrayEquals(axis, chart.yLabels);
        // The chart follows the chosen type, plotting the integer part of the diesel price.
        assertEquals(intPart(months.getJSONObject(0).getString("feeb0")), chart.values.get(1));
        chart.setSize(187, 187); // 250dp on a low-density screen
        // The test fails if drawing at this size throws.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(187, 187, android.graphics.Bitmap.Config.ARGB_8888)));

        click(fuel, R.id.return_button);
        // A new screen still shows diesel, so the chosen type outlives the screen.
        OilwearActivity again = Robolectric.setupActivity(OilwearActivity.class);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.month_text).length() > 0);
        assertEquals("柴油", text(again.getWindow().getDecorView(), R.id.oil_text));
    }

    static String intPart(String price) {
        // Text before the first dot; the price must contain a dot, or substring throws.
        return price.substring(0, price.indexOf('.'));
    }

    static String price(JSONArray months, int month, String key) throws Exception {
        // Two decimals and the 元 suffix: a price of 7.5 gives 7.50元.
        return new DecimalFormat("0.00").format(months.getJSONObject(month).getDouble(key)) + "元";
    }

    /** Opens the popup list under the given label and taps a row. */
    static void pick(Activity activity, int label, int position) {
        // The label opens a popup list; its row view and position (also passed as the id) are
        // handed to performItemClick.
        click(activity, label);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_dialog);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
