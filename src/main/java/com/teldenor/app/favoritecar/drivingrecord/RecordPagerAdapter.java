/*
 * Supplies one pager page per DayRecord, showing its score, its rank and either a trip list or an
 * empty view. A single recycled view carries over from destroyItem to the next instantiateItem,
 * and returning POSITION_NONE makes every data change rebuild all pages.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;
import java.util.List;

public class RecordPagerAdapter extends PagerAdapter {

    Context context;

    /**
     * This is the activity's list itself, not a copy, so getCount follows its size at each call.
     */
    List<DrivingrecordActivity.DayRecord> records;

    public RecordPagerAdapter(Context ctx, List<DrivingrecordActivity.DayRecord> records) {
        this.context = ctx;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each page fills the whole width of the pager.
     */
    public float getPageWidth(int position) {
        return 1f;
    }

    /**
     * Cached in the page view's tag so that a recycled view skips its findViewById lookups.
     */
    private class PageViewHolder {

        private TextView scoreView;

        private TextView rankView;

        private List<DrivingrecordActivity.DayRecord.Trip> trips;

        private View emptyView;

        private ListView tripList;

        TripListAdapter tripAdapter;

        public PageViewHolder(View view) {
            scoreView = (TextView) view.findViewById(R.id.drive_socre);
            rankView = (TextView) view.findViewById(R.id.drive_rank);
            tripList = (ListView) view.findViewById(R.id.deive_data_list);
            emptyView = view.findViewById(R.id.no_record_view);
        }
    }

    /**
     * Treats every existing page as gone on notifyDataSetChanged, so each page is instantiated
     * again with current data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Holds at most one removed page; if two pages are destroyed before the next instantiate, only
     * the later one is kept.
     */
    private View recycledView;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        if (recycledView != null) {
            view = recycledView;
            recycledView = null;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.center_pager_adapter_view, null);
            view.setTag(new PageViewHolder(view));
        }

        PageViewHolder holder = (PageViewHolder) view.getTag();

        holder.scoreView.setText(records.get(position).score + "");
        holder.rankView.setText(records.get(position).rank + "");


        holder.trips = new ArrayList<DrivingrecordActivity.DayRecord.Trip>();

        int tripCount = records.get(position).tripCount;

        // Any trip shows the list and hides the empty view; zero trips gets the reverse below.
        for (int i = 0; i < tripCount; i++) {

            holder.tripList.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);

            holder.trips.add(records.get(position).trips[i]);
        }

        if (tripCount == 0) {
            holder.tripList.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        // Each bind gets a new TripListAdapter over this page's trips, replacing the one a
        // recycled view had.
        holder.tripAdapter = new TripListAdapter(context, holder.trips);
        holder.tripList.setAdapter(holder.tripAdapter);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        recycledView = view;
    }
}
