package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the tapped radius and marks it as selected in the list.
 */
class DeviceFenceItemClickListener
        implements AdapterView.OnItemClickListener {
    final DeviceFenceActivity activity;
    final DeviceFenceActivity.DistanceAdapter adapter;

    DeviceFenceItemClickListener(DeviceFenceActivity paramDeviceFenceActivity, DeviceFenceActivity.DistanceAdapter paramDistanceAdapter) {
        this.activity = paramDeviceFenceActivity;
        this.adapter = paramDistanceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes distances, so the adapter must show that same list in the same
        // order.
        this.activity.selectedDistance = ((String) this.activity.distances.get(paramInt));
        this.adapter.setSelectedIndex(paramInt);
        this.adapter.notifyDataSetChanged();
    }
}
