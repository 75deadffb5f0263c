package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps a service row to its next appointment date and rebuilds that row's time-slot list.
 */
class AppointmentTabClickListener
        implements View.OnClickListener {
    final BusinessInfoAdapter adapter;
    final int position;
    final BusinessInfoAdapter.BusinessInfoViewHolder holder;

    AppointmentTabClickListener(BusinessInfoAdapter paramBusinessInfoAdapter, int paramInt, BusinessInfoAdapter.BusinessInfoViewHolder paramBusinessInfoViewHolder) {
        this.adapter = paramBusinessInfoAdapter;
        this.position = paramInt;
        this.holder = paramBusinessInfoViewHolder;
    }

    @Override
    public void onClick(View paramView) {
        // A row with no dates ignores the tap and its index stays put.
        if (((ArrayList) this.adapter.dateOptions.get(this.position)).size() == 0)
            return;
        this.adapter.selectedIndexes[this.position]++;
        if (((ArrayList) this.adapter.dateOptions.get(this.position)).size() == 0)
            return;
        // stop at the last available date
        if (this.adapter.selectedIndexes[this.position] > -1 + ((ArrayList) this.adapter.dateOptions.get(this.position)).size()) {
            Toast.makeText(this.adapter.context, "已到最大", 1).show();
            this.adapter.selectedIndexes[this.position] = (-1 + ((ArrayList) this.adapter.dateOptions.get(this.position)).size());
            return;
        }
        // Assumes the row's appointmentList follows the same order as its dateOptions.
        List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> localList = ((BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity) ((BusinessInfo.ProjectListEntity.RecordListEntity) this.adapter.records.get(this.position)).getAppointmentList().get(this.adapter.selectedIndexes[this.position])).getAppointment();
        this.holder.orderCalendarText.setText((CharSequence) ((ArrayList) this.adapter.dateOptions.get(this.position)).get(this.adapter.selectedIndexes[this.position]));
        BaseAdapter localOrderServiceAdapter = new OrderServiceAdapter(this.adapter.context, localList, this.adapter.vucherList, this.adapter.infoList, this.holder.orderCalendarText.getText().toString(), ((BusinessInfo.ProjectListEntity.RecordListEntity) this.adapter.records.get(this.position)).getProjectId(), this.adapter.projectType);
        this.holder.appointmentListView.setAdapter(localOrderServiceAdapter);
        localOrderServiceAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(this.adapter.context, this.holder.appointmentListView);
    }
}
