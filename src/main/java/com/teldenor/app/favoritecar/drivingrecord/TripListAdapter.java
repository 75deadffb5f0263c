/*
 * Binds one day's trips as list rows for a RecordPagerAdapter page. getView fills a row's stats,
 * converts the trip's start point from GPS to Baidu coordinates and requests its address. That
 * address comes back to a TripAddressBinder, which writes it only while the row is still its own.
 * The same pass copies the track into Serializable GpsData. For tracks with more than one point,
 * it wires the row's button to a TrackClickListener that opens TrackActivity with the trip packed
 * under the extra keys that screen reads.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;
import java.util.List;

public class TripListAdapter extends BaseAdapter {

    private Context context;
    /**
     * List built per page by RecordPagerAdapter; getCount and getView index into it.
     */
    private List<DrivingrecordActivity.DayRecord.Trip> trips;

    /**
     * Null until the first reverseGeocode call, which is how that method tells the first call
     * apart from later ones.
     */
    Handler handler;
    /**
     * Starts as the constructor's instance and is replaced by a new one on every reverseGeocode
     * call after the first.
     */
    GeoCoder geoCoder;

    String address;

    /**
     * Shared by all rows; coord and convert are called back to back within one getView, so each
     * row reads its own result.
     */
    private CoordinateConverter converter;

    public TripListAdapter(Context ctx, List<DrivingrecordActivity.DayRecord.Trip> trips) {
        this.context = ctx;
        this.trips = trips;

        converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);

        geoCoder = GeoCoder.newInstance();


    }


    /**
     * Receives a resolved address; TripAddressBinder implements it for a row's start label.
     */
    public static interface AddressCallback {
        void onAddressResult(String text);
    }

    /**
     * The first call uses the constructor's GeoCoder and each later call a new one, so each row's
     * request keeps its own listener; each GeoCoder is destroyed once it has answered. The result
     * comes back through the callback, not the return value.
     */
    private String reverseGeocode(LatLng point, final AddressCallback callback) {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            geoCoder = GeoCoder.newInstance();
        }

        // AddressGeoListener keeps the callback in a field that AddressRunnable reads when it
        // delivers the address.
        geoCoder.setOnGetGeoCodeResultListener(new AddressGeoListener(this, callback));

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

        // Returns the field as it stands, not the pending result.
        return address;
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {

        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    /**
     * Stored as the row's tag; the start label's own tag holds whichever TripAddressBinder was
     * created last for the row.
     */
    public class TripViewHolder {

        TextView startTimeView;
        TextView startPositionView;
        TextView scoreView;
        TextView mileageView;
        TextView speedView;
        TextView accelerationView;
        TextView decelerationView;
        TextView timeView;
        TextView swerveView;
        Button lookTrackButton;

        /**
         * Rebuilt on each bind with the trip's GpsPoint objects.
         */
        private List<DrivingrecordActivity.DayRecord.Trip.TripPosition.GpsPoint> points;

        /**
         * A new list is made on each bind, so a TrackClickListener created earlier keeps the list
         * of the trip it was made for.
         */
        ArrayList<GpsData> gpsList;
        GpsData gpsPoint;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripViewHolder holder = null;
        View view = convertView;

        // Only a fresh row inflates and looks up its views; a recycled row reuses the holder in
        // its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.driving_record_view, null);

            holder = new TripViewHolder();

            holder.startTimeView = (TextView) view.findViewById(R.id.drive_stime);
            holder.startPositionView = (TextView) view.findViewById(R.id.drive_sPosition);
            holder.scoreView = (TextView) view.findViewById(R.id.drive_socre);
            holder.mileageView = (TextView) view.findViewById(R.id.drive_mileage);
            holder.speedView = (TextView) view.findViewById(R.id.drive_speed);
            holder.accelerationView = (TextView) view.findViewById(R.id.drive_add);
            holder.decelerationView = (TextView) view.findViewById(R.id.drive_cutback);
            holder.timeView = (TextView) view.findViewById(R.id.drive_time);
            holder.swerveView = (TextView) view.findViewById(R.id.drive_swerve);
            holder.lookTrackButton = (Button) view.findViewById(R.id.look_track_but);

            view.setTag(holder);

        } else {
            holder = (TripViewHolder) convertView.getTag();
            view = convertView;
        }

        // Rows beyond the list are returned without binding.
        if (position < trips.size()) {

            // The start coordinates are converted from GPS to Baidu coordinates before geocoding.
            double longitude = trips.get(position).startLng;
            double latitude = trips.get(position).startLat;

            LatLng gpsLatLng = new LatLng(latitude, longitude);

            converter.coord(gpsLatLng);

            LatLng desLatLng = converter.convert();


            // Values become text by concatenation, so a mileage of 12.5 shows as "12.5", and a
            // missing double, parsed as NaN, shows as "NaN".
            holder.startTimeView.setText(trips.get(position).startTime + "");
            holder.scoreView.setText(trips.get(position).score + "");
            holder.mileageView.setText(trips.get(position).mileage + "");
            holder.speedView.setText(trips.get(position).fuelConsumption + "");
            holder.accelerationView.setText(trips.get(position).extremeAccelerationCount + "");
            holder.decelerationView.setText(trips.get(position).extremeDecelerationCount + "");

            // Each bind sends its own lookup; the start label keeps its current text until the
            // address arrives.
            reverseGeocode(desLatLng, new TripAddressBinder(this, holder));

            // 7260 seconds gives 2 hours and 1 minute, shown as 2'1".
            int hour = trips.get(position).tripTime / 3600;
            int min = trips.get(position).tripTime % 3600 / 60;
            holder.timeView.setText(hour + "'" + min + "\"");

            holder.gpsList = new ArrayList<GpsData>();
            holder.gpsList.clear();
            holder.points = new ArrayList<DrivingrecordActivity.DayRecord.Trip.TripPosition.GpsPoint>();
            holder.points.clear();
            // Copies each point both as it is and as a lat/lng GpsData for the track screen.
            for (int i = 0; i < trips.get(position).position.points.length; i++) {

                holder.points.add(trips.get(position).position.points[i]);
                holder.gpsPoint = new GpsData();
                holder.gpsPoint.lat = trips.get(position).position.points[i].lat;
                holder.gpsPoint.lng = trips.get(position).position.points[i].lng;
                holder.gpsList.add(holder.gpsPoint);
            }

            //若无法获得轨迹数据，不提供查看轨迹功能
            if (trips.get(position).position.points.length > 1) {
                // The listener captures the trip's values as strings; TrackActivity parses
                // timeOfTrip back with Integer.parseInt, which works because tripTime is an int
                // here.
                holder.lookTrackButton.setOnClickListener(new TrackClickListener(
                        trips.get(position).score + "",
                        trips.get(position).mileage + "",
                        trips.get(position).extremeAccelerationCount + "",
                        trips.get(position).extremeDecelerationCount + "",
                        trips.get(position).tripTime + "",
                        trips.get(position).fuelConsumption + "",
                        trips.get(position).endTime,
                        holder.gpsList));
            } else {
                // Cleared so that a recycled row does not keep the click action of the trip it
                // showed before.
                holder.lookTrackButton.setOnClickListener(null);
            }
        }


        return view;
    }

    /**
     * An inner class, so onClick can use the adapter's context to start TrackActivity.
     */
    class TrackClickListener implements View.OnClickListener {

        private String score;
        private String mileage;
        private String accelerationCount;
        private String decelerationCount;
        private String tripTime;
        private String fuelConsumption;
        private String endTime;
        ArrayList<GpsData> gpsList;


        public TrackClickListener(String score, String mileage, String accelerationCount,
                                  String decelerationCount, String tripTime, String fuelConsumption, String endTime,
                                  ArrayList<GpsData> gpsList) {
            this.score = score;
            this.mileage = mileage;
            this.accelerationCount = accelerationCount;
            this.decelerationCount = decelerationCount;
            this.tripTime = tripTime;
            this.fuelConsumption = fuelConsumption;
            this.endTime = endTime;
            this.gpsList = gpsList;


        }

        /**
         * The bundle keys must match the names that TrackActivity.onCreate reads; gpslist travels
         * as a Serializable ArrayList of GpsData.
         */
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(context, TrackActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("score", score);
            bundle.putString("mileageOfTrip", mileage);
            bundle.putString("extremeAccelerationCount", accelerationCount);
            bundle.putString("extremeDecelerationCount", decelerationCount);
            bundle.putString("timeOfTrip", tripTime);
            bundle.putString("fuelConsumptionOfTrip", fuelConsumption);
            bundle.putString("etime", endTime);
            bundle.putSerializable("gpslist", gpsList);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }

    }


}
