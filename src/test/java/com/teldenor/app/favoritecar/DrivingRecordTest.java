/*
 * Robolectric tests for the track and driving-record screens, checked against what the server
 * returns for the seeded account in MapsTest. The locus test asks the server for the last few days
 * to find one with track points and one without. It then uses pickDate on the date wheel popup to
 * try a future day, the empty day and the day with points, and checks the replay speed by how far
 * the map target moves. The records test moves DrivingrecordActivity's month pager to last month,
 * finds a day with a trip from obd/getDriveRecords, links the day strip and the pager, checks that
 * trip's row, and opens its TrackActivity.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldenor.app.favoritecar.activity.LocusActivity;
import com.teldenor.app.favoritecar.drivingrecord.DrivingrecordActivity;
import com.teldenor.app.favoritecar.drivingrecord.TrackActivity;
import com.teldenor.widget.ListScrollSelectView;
import com.teldenor.widget.datapicker.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** The track of a day, the month's driving records and a trip's track. */
public class DrivingRecordTest extends ServerTestBase {

    /**
     * One overload reads a TextView from an activity; the other reads one from a row or popup
     * view, for views that are not in the activity's own layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the day on the date wheels of the open popup and confirms. */
    static PopupWindow pickDate(Activity activity, Calendar day) {
        // The popup is only created by this click, so the latest popup window is the date picker.
        activity.findViewById(R.id.locus_data_search).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Wheel indices: the year wheel starts at 2010, so 2010 is item 0. Calendar.MONTH is
        // already zero-based and is used as is. A day of month of 5 selects day item 4.
        View view = popup.getContentView();
        ((WheelView) view.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 2010);
        ((WheelView) view.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) view.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        view.findViewById(R.id.set).performClick();
        // The popup is returned so that a caller can check it stays open after a refused date.
        return popup;
    }

    @Test
    public void locusReplaysTheDayAndRefusesFutureDates() throws Exception {
        login(MapsTest.SEEDED);
        // a past day with points and one without, as the server sees them (day unpadded)
        Calendar withPoints = null, without = null;
        // Walks back from yesterday for up to 29 days and stops once it has both a day with points
        // and a day without; each one kept is the most recent of its kind.
        for (int i = 1; i < 30 && (withPoints == null || without == null); i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -i);
            // The day is left unpadded, as the server expects, and the same format is later
            // compared with the screen's date label at 389.
            String d = new SimpleDateFormat("yyyy-MM-d").format(day.getTime());
            // The fields are appended as a JSON fragment starting with a comma, asking for up to
            // 480 points for the whole day on page 1.
            JSONObject reply = MapsTest.ask("obd/getTrack", ",\"stime\":\"" + d + " 00:00:00\",\"etime\":\"" + d
                    + " 23:59:59\",\"limit\":\"480\",\"page\":\"1\"");
            if (reply.getJSONObject("result").has("data")) {
                withPoints = withPoints == null ? day : withPoints;
            } else {
                without = without == null ? day : without;
            }
        }
        final Activity activity = Robolectric.buildActivity(LocusActivity.class).setup().get();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // A future date is refused: the popup stays open and a toast asks for a past date.
        assertTrue(pickDate(activity, tomorrow).isShowing());
        assertEquals("请重新选择历史时间。", ShadowToast.getTextOfLatestToast());

        pickDate(activity, without);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "暂无数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        pickDate(activity, withPoints);
        assertEquals(new SimpleDateFormat("yyyy-MM-d").format(withPoints.getTime()), text(activity, R.id.locus_data_text));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                MapsTest.idleFor(50);
                return text(activity, R.id.user_distance).length() > 0;
            }
        });
        // The mileage is a decimal number of km and the speed a whole number.
        assertTrue(text(activity, R.id.user_distance).matches("行驶里程:[0-9.]+km"));
        assertTrue(text(activity, R.id.speed).matches("平均速度:\\d+km"));
        assertTrue(text(activity, R.id.use_time).startsWith("耗时:"));
        // slow: the marker waits 1200 ms a step; quick: 200 ms
        String first = MapsTest.map(activity, R.id.bmapView).getMapStatus().target.toString();
        MapsTest.idleFor(600);
        assertEquals(first, MapsTest.map(activity, R.id.bmapView).getMapStatus().target.toString());
        activity.findViewById(R.id.quick_speed).performClick();
        MapsTest.idleFor(600);
        String second = MapsTest.map(activity, R.id.bmapView).getMapStatus().target.toString();
        assertNotEquals(first, second);
        MapsTest.idleFor(200);
        assertNotEquals(second, MapsTest.map(activity, R.id.bmapView).getMapStatus().target.toString());
    }

    @Test
    public void monthOfRecordsPagerAndDayStripAndTripTrack() throws Exception {
        login(MapsTest.SEEDED);
        final Activity activity = Robolectric.buildActivity(DrivingrecordActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.centerViewPager);
        final Calendar now = Calendar.getInstance();
        // one page per day of the month, the pager on today
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One page per day of the current month; on the 15th, for example, the pager
                // should sit on item 14.
                return pager.getAdapter().getCount() == now.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(now.get(Calendar.DAY_OF_MONTH) - 1, pager.getCurrentItem());

        // last month from the month picker
        final Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        activity.findViewById(R.id.record_select_month).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In January, last month belongs to the previous year, so the picker is first turned back
        // one year.
        if (last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            picker.findViewById(R.id.turn_left_button).performClick();
        }
        // The button id is looked up by name from the 1-based month, so Calendar.MONTH 11 gives
        // month_item_button_12.
        picker.findViewById(activity.getResources().getIdentifier("month_item_button_" + (last.get(Calendar.MONTH) + 1),
                "id", activity.getPackageName())).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter().getCount() == last.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(last.get(Calendar.MONTH) + 1), text(activity, R.id.record_select_month_num));
        // For a past month the pager starts on its first day, not on today's day number.
        assertEquals(0, pager.getCurrentItem());

        // a day with a trip: tapping it on the strip moves the pager there
        JSONArray days = MapsTest.ask("obd/getDriveRecords", ",\"month\":\""
                + new SimpleDateFormat("yyyyMM").format(last.getTime()) + "\"").getJSONObject("result").getJSONArray("driverList");
        int day = 0;
        // The index found here is used both as the pager position and as the strip's child index.
        while (days.getJSONObject(day).getJSONArray("data").length() == 0) {
            day++;
        }
        JSONObject trip = days.getJSONObject(day).getJSONArray("data").getJSONObject(0);
        ListScrollSelectView strip = (ListScrollSelectView) activity.findViewById(R.id.ListScrollSelectView);
        // Tapping the strip's child for that day must move the pager to the same index.
        strip.mHScrollView.performItemClick(strip.mHScrollView.getChildViewAt(day), day, day);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, pager.getCurrentItem());
        // the strip follows the pager
        pager.setCurrentItem(day + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.mHScrollView.getChildViewAt(day + 1).findViewById(R.id.list_day_item_text).isSelected());
        pager.setCurrentItem(day);
        shadowOf(Looper.getMainLooper()).idle();

        ListView trips = null;
        // The pager holds only some of its pages as children, so each child's list is searched for
        // the one whose first trip has the chosen id, and that page's score is checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.deive_data_list);
            if (list.getAdapter().getCount() > 0 && trip.getString("id").equals(
                    ((DrivingrecordActivity.DayRecord.Trip) list.getAdapter().getItem(0)).id)) {
                trips = list;
                assertEquals(days.getJSONObject(day).getString("score"), text(pager.getChildAt(i), R.id.drive_socre));
            }
        }
        // The row is built through the adapter, and its start address fills in later, so the test
        // waits for it before reading the other fields.
        final View row = trips.getAdapter().getView(0, null, trips);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(row, R.id.drive_sPosition).length() > 0;
            }
        });
        assertEquals(trip.getString("stime"), text(row, R.id.drive_stime));
        // Both numbers are shown as String.valueOf of a double, so a mileage of 12 appears as
        // "12.0".
        assertEquals(String.valueOf(trip.getDouble("mileageOfTrip")), text(row, R.id.drive_mileage));
        assertEquals(String.valueOf(trip.getDouble("fuelConsumptionOfTrip")), text(row, R.id.drive_speed));

        // the trip's track: start and end addresses one after the other
        row.findViewById(R.id.look_track_but).performClick();
        // The track screen is not launched on its own; it is built from the intent that the row's
        // button queued.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), intent.getComponent().getClassName());
        final Activity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        // The end address is filled in last, so once it shows the start address must already be
        // there too.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(track, R.id.stop_ePosition).length() > 0;
            }
        });
        assertTrue(text(track, R.id.start_sPosition).length() > 0);
        assertEquals(trip.getString("score"), text(track, R.id.drive_socre));
        assertEquals(trip.getString("etime"), text(track, R.id.time));
    }
}
