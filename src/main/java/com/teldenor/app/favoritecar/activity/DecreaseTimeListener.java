/*
 * Handles the minus button of a row in BusinessInfoAdapter: it moves that row's selectedIndexes
 * entry back one date, then updates the date label and rebuilds the inner slot list for that date.
 * It works on the adapter's shared state and on the holder captured at bind time, so the row
 * changes without a getView call.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.List;

class DecreaseTimeListener implements View.OnClickListener {
    final BusinessInfoAdapter adapter;
    final int position;
    final BusinessInfoAdapter.BusinessInfoViewHolder holder;

    DecreaseTimeListener(BusinessInfoAdapter adapter, int position, BusinessInfoAdapter.BusinessInfoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> appointmentList;
        BaseAdapter appointmentAdapter;
        // Step back to the previous date option
        // Switch the appointmentList to be displayed
        if (adapter.dateOptions.get(this.position).size() == 0) // Nothing to switch without date options
        {
            return;
        }
        // Decrement first, then clamp: at index 0 it becomes -1, a toast is shown, the index is
        // put back to 0 and the method returns with the list unchanged.
        this.adapter.selectedIndexes[this.position] -= 1;
        if (this.adapter.dateOptions.get(this.position).size() != 0) {
            // The lower bound of the index is zero
            if (this.adapter.selectedIndexes[this.position] < 0) {
                Toast.makeText(this.adapter.context, "已到最小", Toast.LENGTH_LONG).show();
                this.adapter.selectedIndexes[this.position] = 0;
                return;
            }
            // The same index picks the appointment list and the date label, so both must be
            // ordered alike.
            appointmentList = this.adapter.records.get(this.position).getAppointmentList().get(this.adapter.selectedIndexes[this.position]).getAppointment();
            this.holder.orderCalendarText.setText(this.adapter.dateOptions.get(this.position).get(this.adapter.selectedIndexes[this.position]));

            // The label just set is read back as the date for the new adapter.
            appointmentAdapter = new OrderServiceAdapter(this.adapter.context, appointmentList, this.adapter.vucherList,
                    this.adapter.infoList,
                    this.holder.orderCalendarText.getText().toString(), this.adapter.records.get(this.position)
                    .getProjectId(),
                    this.adapter.projectType);
            this.holder.appointmentListView.setAdapter(appointmentAdapter);
            appointmentAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(this.adapter.context, this.holder.appointmentListView);
        }

    }
}
