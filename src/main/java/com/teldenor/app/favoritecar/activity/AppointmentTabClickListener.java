/*
 * Each click moves one row of BusinessInfoAdapter on to its next appointment date and rebuilds
 * that row's appointment list for the new date. The adapter's dateOptions, selectedIndexes and
 * records are all indexed by the same row position, so they must stay aligned. A click raises
 * selectedIndexes[position] by one and clamps it at the last available date.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.List;

class AppointmentTabClickListener
        implements View.OnClickListener {
    /**
     * position is the row index into all three adapter structures, and holder carries that row's
     * views.
     */
    final BusinessInfoAdapter adapter;
    final int position;
    final BusinessInfoAdapter.BusinessInfoViewHolder holder;

    AppointmentTabClickListener(BusinessInfoAdapter adapter, int position, BusinessInfoAdapter.BusinessInfoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A row with no dates has nothing to step through, so the click is ignored before the
        // index moves.
        if (this.adapter.dateOptions.get(this.position).size() == 0)
            return;
        this.adapter.selectedIndexes[this.position]++;
        if (this.adapter.dateOptions.get(this.position).size() == 0)
            return;
        // stop at the last available date
        if (this.adapter.selectedIndexes[this.position] > this.adapter.dateOptions.get(this.position).size() - 1) {
            Toast.makeText(this.adapter.context, "已到最大", Toast.LENGTH_LONG).show();
            // Clamping undoes the increment. With three dates, an index that reached 3 goes back
            // to 2, and the shown list stays as it was.
            this.adapter.selectedIndexes[this.position] = this.adapter.dateOptions.get(this.position).size() - 1;
            return;
        }
        List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> appointmentList = this.adapter.records.get(this.position).getAppointmentList().get(this.adapter.selectedIndexes[this.position]).getAppointment();
        this.holder.orderCalendarText.setText(this.adapter.dateOptions.get(this.position).get(this.adapter.selectedIndexes[this.position]));
        // A fresh OrderServiceAdapter is built for the chosen date's appointments, using the date
        // text just written into the holder.
        BaseAdapter appointmentAdapter = new OrderServiceAdapter(this.adapter.context, appointmentList, this.adapter.vucherList, this.adapter.infoList, this.holder.orderCalendarText.getText().toString(), this.adapter.records.get(this.position).getProjectId(), this.adapter.projectType);
        this.holder.appointmentListView.setAdapter(appointmentAdapter);
        appointmentAdapter.notifyDataSetChanged();
        // The height is recomputed because the number of appointment rows can change from one date
        // to another.
        ListViewUtils.setListViewHeightBasedOnChildren(this.adapter.context, this.holder.appointmentListView);
    }
}
