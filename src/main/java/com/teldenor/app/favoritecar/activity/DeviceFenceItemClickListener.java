/*
 * Handles a tap on a row of the distance list in DeviceFenceActivity. It stores the tapped entry
 * of distances as selectedDistance, marks the same position in the DistanceAdapter and redraws the
 * list so the highlight moves. The distances list and the adapter rows must therefore share
 * positions.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

class DeviceFenceItemClickListener
        implements AdapterView.OnItemClickListener {
    final DeviceFenceActivity activity;
    final DeviceFenceActivity.DistanceAdapter adapter;

    DeviceFenceItemClickListener(DeviceFenceActivity activity, DeviceFenceActivity.DistanceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedDistance = this.activity.distances.get(position);
        this.adapter.setSelectedIndex(position);
        this.adapter.notifyDataSetChanged();
    }
}
