/*
 * Shows one month of driving records as a day strip above a centered pager of day pages, and keeps
 * the two on the same index: picking a day centers that page, and settling on a page selects that
 * day. Creating the screen shows the current month and posts a request for its records, using the
 * uid and token from the "user" preference store; onMonthSelected requests another month.
 * DayRecord.fromJson turns one day's JSON into trips and their GPS points. The records list is
 * handed by reference to every RecordPagerAdapter built here, so pages read whatever it holds when
 * they are bound.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.CenterViewPager;
import com.teldenor.widget.ListScrollSelectView;
import com.teldenor.widget.MonthPickerPopup;
import com.teldenor.widget.ScalePageTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingrecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so ItemSelectListener can center pages through it; it is found in onCreate
     * before initViews runs.
     */
    CenterViewPager viewPager;

    /**
     * 一月中所有日期
     */
    List<DayRecord> records = new ArrayList<DayRecord>();

    /**
     * 当前选中日期
     */
    Calendar selectedCalendar;

    /**
     * 当前Month所对应的Calendar
     */
    private Calendar currentCalendar;

    /**
     * A new instance is created on every showMonth, which makes the pager rebuild all its pages.
     */
    private RecordPagerAdapter adapter;
    /**
     * Found in initViews before showMonth and the page listener use it.
     */
    ListScrollSelectView scrollSelectView;

    /**
     * Forwards day taps in the strip to the pager; it is registered in initViews.
     */
    private ListScrollSelectView.OnDaySelectedListener selectListener = new ItemSelectListener(this);

    /**
     * Keeps the strip in step when the pager settles on a page; page position and strip id use the
     * same zero-based index, so page 4 marks day id 4.
     */
    private CenterViewPager.OnPageChangeListener pageChangeListener = new CenterViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            scrollSelectView.setSelectedId(position);
            // scrollStop is posted so it runs on a later turn of the UI queue, after setSelectedId
            // has returned.
            scrollSelectView.post(new Runnable() {
                @Override
                public void run() {
                    scrollSelectView.scrollStop();
                }
            });
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Stores the chosen month and requests its records; the strip and pager are not redrawn here.
     */
    public void onMonthSelected(Calendar selected) {
        selectedCalendar = selected;
        requestRecords(selectedCalendar.getTime());
    }

    /**
     * Response handler passed through createListener for every records request this screen sends.
     */
    BaseActivity.JsonCallback jsonCallback = new DriverListCallback(this);

    /**
     * Builds a JSON body of uid, token and month and posts it to the drive-record endpoint under
     * ApiConfig.baseUrl; the response goes to jsonCallback.
     */
    private void requestRecords(Date date) {

        Map<String, String> requestParams = new HashMap<String, String>();

        PreferenceStore userStore = new PreferenceStore(Applications.getContext(), "user");

        String uid = userStore.get("uid", String.class);
        String token = userStore.get("token", String.class);

        requestParams.put("uid", uid);
        requestParams.put("token", token);

        // Only year and month are sent, with the month zero-padded to two digits, so a date in
        // March ends in "03"; formatting uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        requestParams.put("month", format.format(date));

        JSONObject object = new JSONObject(requestParams);
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "obd/getDriveRecords", object.toString(),
                createListener(jsonCallback), createErrorListener(), this), this);
    }

    /**
     * Sets the alpha of the whole window: 0.5 while dimmed, 1 otherwise; showMonthPicker turns
     * dimming on.
     */
    void setWindowDimmed(boolean dimmed) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = dimmed ? .5f : 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Creates the first adapter, links the strip and pager listeners to each other, then shows and
     * requests the current month.
     */
    private void initViews() {


        adapter = new RecordPagerAdapter(this, records);
        viewPager.setAdapter(adapter);
        viewPager.enableCenterLock();
        viewPager.setPageTransformer(true, new ScalePageTransformer());


        scrollSelectView = (ListScrollSelectView) findViewById(R.id.ListScrollSelectView);
        scrollSelectView.setSelectedChangeListener(selectListener);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // The same instant serves as the selected day, the shown month and the requested month.
        Calendar now = Calendar.getInstance();
        selectedCalendar = now;
        showMonth(selectedCalendar);
        requestRecords(now.getTime());
    }

    /**
     * Draws the month held by c and keeps it in currentCalendar, which showMonthPicker uses as its
     * latest bound.
     */
    final void showMonth(final Calendar c) {
        currentCalendar = c;
        scrollSelectView.setCalendar(currentCalendar);
        TextView monthView = (TextView) findViewById(R.id.record_select_month_num);
        // Calendar.MONTH is zero-based and the addition runs before the string concatenation, so
        // MONTH 11 shows as "12".
        monthView.setText(c.get(Calendar.MONTH) + 1 + "");

        // A fresh adapter over the same records list forces the pager to drop and recreate every
        // page.
        adapter = new RecordPagerAdapter(this, records);
        viewPager.setAdapter(adapter);


        // For the current month the strip selects today: the id is the day minus one, so the 15th
        // selects id 14, while scrollToDay takes the one-based day 15.
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) { //本年本月

            scrollSelectView.setSelectedId(c.get(Calendar.DAY_OF_MONTH) - 1);

            // The strip and pager scrolls are posted so they run after this call returns and the
            // new adapter is in place.
            scrollSelectView.post(new Runnable() {
                @Override
                public void run() {
                    scrollSelectView.scrollToDay(c.get(Calendar.DAY_OF_MONTH));
                }
            });
            viewPager.post(new DayScrollTask(this, c));
        } else { //所选月不是当前月

            // Any other month starts at the first day, with the strip scrolled back to its left
            // edge.
            scrollSelectView.setSelectedId(0);

            scrollSelectView.post(new Runnable() {
                @Override
                public void run() {
                    scrollSelectView.mHScrollView.scrollTo(0, 0);
                }
            });
            viewPager.post(new ResetScrollTask(this));

        }
    }

    /**
     * Opens the month picker anchored to the month number, with now as the earliest bound and the
     * shown month as the latest.
     */
    private void showMonthPicker() {
        View view = findViewById(R.id.record_select_month_num);
        Calendar earliest = Calendar.getInstance();

        Calendar latest = currentCalendar;

        // The popup height is 60 percent of the display width, truncated: a display 1080 pixels
        // wide gives 648.
        int datePickerHeight = (int) (getWindowManager().getDefaultDisplay().getWidth() * .6);
        MonthPickerPopup datePicker = new MonthPickerPopup(this, earliest, latest, datePickerHeight, view);
        // Selection and dismissal go to listeners that hold this activity.
        datePicker.setMonthSelectListener(new DatePickListener(this));
        datePicker.setOnDismissListener(new PopupDismissListener(this));
        setWindowDimmed(true);
    }

    /**
     * Only the month selector and the return button are handled; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_select_month:
                showMonthPicker();
                break;
            case R.id.record_activity_return:
                finish();
                break;
        }
    }


    /**
     * viewPager must be found before initViews, which sets its adapter and page listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record);

        findViewById(R.id.record_activity_return).setOnClickListener(this);

        findViewById(R.id.record_select_month).setOnClickListener(this);

        viewPager = (CenterViewPager) findViewById(R.id.centerViewPager);

        initViews();
    }

    /**
     * Totals and trips for one day; fromJson sets tripCount to the length of the trips array, and
     * updateTime is the moment of construction.
     */
    public static class DayRecord {
        public int rank = 0;

        public int score = 0;

        public Date updateTime = new Date();

        public Trip[] trips;

        public int tripCount = 0;

        /**
         * Allocates tripCount empty slots, which fromJson then fills one by one.
         */
        public DayRecord(int tripCount) {
            trips = new Trip[tripCount];
        }

        /**
         * "data" is required, and a missing one throws JSONException, while score and rank default
         * to 0. Each trip field is read with an opt call, so a missing int becomes 0, a missing
         * double NaN and a missing string empty. Two trips with three GPS points each give a
         * record with tripCount 2 and two position arrays of length 3.
         */
        public static DayRecord fromJson(JSONObject object) throws JSONException {

            JSONArray tripArray = object.getJSONArray("data");

            DayRecord record = new DayRecord(tripArray.length());

            record.score = object.optInt("score");
            record.rank = object.optInt("rank");

            record.tripCount = tripArray.length();

            // An empty "data" array leaves a record with zero trips, which the page shows as its
            // empty view.
            if (tripArray.length() != 0) {
                if (tripArray.length() > 0) {

                    for (int i = 0; i < tripArray.length(); i++) {
                        JSONObject trip = tripArray.getJSONObject(i);

                        record.trips[i] = new Trip();
                        record.trips[i].date = trip.optInt("date");
                        record.trips[i].endPosition = trip.optInt("ePosition");
                        record.trips[i].extremeAccelerationCount = trip.optInt("extremeAccelerationCount");
                        record.trips[i].extremeDecelerationCount = trip.optInt("extremeDecelerationCount");
                        record.trips[i].fuelConsumption = trip.optDouble("fuelConsumptionOfTrip");

                        record.trips[i].id = trip.optString("id");
                        record.trips[i].mileage = trip.optDouble("mileageOfTrip");
                        record.trips[i].overspeedCount = trip.optInt("overspeedCount");
                        record.trips[i].startPosition = trip.optInt("sPosition");
                        record.trips[i].score = trip.optInt("score");
                        record.trips[i].startTime = trip.optString("stime");
                        record.trips[i].endTime = trip.optString("etime");
                        record.trips[i].time = trip.optInt("time");
                        record.trips[i].tripTime = trip.optInt("timeOfTrip");

                        record.trips[i].startLat = trip.optDouble("slat");
                        record.trips[i].startLng = trip.optDouble("slng");

                        // "Position" and its "gpsdata" array are read with get calls, so a trip
                        // lacking either throws JSONException and fails the parse of the whole
                        // day.
                        JSONObject positionObject = trip.getJSONObject("Position");
                        if (positionObject != null) {

                            JSONArray gpsArray = positionObject.getJSONArray("gpsdata");


                            // Replaces the default empty position with an array sized to the GPS
                            // list.
                            record.trips[i].position = new Trip.TripPosition(gpsArray.length());

                            for (int j = 0; j < gpsArray.length(); j++) {
                                JSONObject pointObject = gpsArray.getJSONObject(j);

                                record.trips[i].position.points[j] = new Trip.TripPosition.GpsPoint();
                                record.trips[i].position.points[j].acceleration = pointObject.optInt("acc");
                                record.trips[i].position.points[j].heading = pointObject.optInt("heading");
                                record.trips[i].position.points[j].lat = pointObject.optDouble("lat");
                                record.trips[i].position.points[j].lng = pointObject.optDouble("lng");
                                record.trips[i].position.points[j].speed = pointObject.optInt("speed");
                                record.trips[i].position.points[j].time = pointObject.optInt("time");
                            }

                        }
                    }
                }
            }
            return record;
        }

        /**
         * Plain data for one trip; TripListAdapter renders it and copies its points for the track
         * screen.
         */
        public static class Trip {

            public String id; //行程ID
            public String startTime;
            public String endTime;
            public int startPosition;
            public int endPosition;
            public double startLat;
            public double startLng;

            public int extremeDecelerationCount;//急减速;
            public int extremeAccelerationCount;//急加速
            public int overspeedCount;//超速
            public double mileage;//行驶里程
            public double fuelConsumption;//耗油量

            public int tripTime;
            public int time;
            public int score;
            public int date;

            /**
             * Defaults to zero points so that a trip never has a null position; TripListAdapter
             * offers the track view only when there is more than one point.
             */
            public TripPosition position = new TripPosition(0);

            /**
             * Fixed-size holder for a trip's GPS points, with one slot per gpsdata entry.
             */
            public static class TripPosition {
                public GpsPoint[] points;

                public TripPosition(int pointsCount) {
                    points = new GpsPoint[pointsCount];
                }

                /**
                 * Point values as received; only lat and lng are carried on to the track screen.
                 */
                public static class GpsPoint {
                    public int acceleration;
                    public int heading;
                    public double lat;
                    public double lng;
                    public int speed;
                    public int time;
                }
            }
        }
    }
}
