/*
 * Binds one list row per service project record, showing name, price, optional description and,
 * when the record has appointments, a date picker above an inner list of time slots. Each row's
 * chosen date position lives in selectedIndexes, which getView reads and which the add and minus
 * button listeners change before they rebind the inner OrderServiceAdapter. dateOptions and each
 * record's appointment list are indexed in step, so one position gives both the shown date label
 * and its slots. The buy button opens PayActivity with the project details once the login check
 * passes.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ListViewUtils;

import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessInfoAdapter extends BaseAdapter {

    /**
     * Date labels per row: dateOptions.get(i) holds the labels for record i, and
     * selectedIndexes[i] picks one of them; the constructor replaces this empty list.
     */
    List<ArrayList<String>> dateOptions = new ArrayList<ArrayList<String>>();
    Activity context;
    List<BusinessInfo.ProjectListEntity.RecordListEntity> records;
    ArrayList<Voucher> vucherList;
    /**
     * Read at position 0 for the queue flag, so it must hold an entry whenever a row has
     * appointments; it is also handed to OrderServiceAdapter and PayActivity.
     */
    ArrayList<Businessinfo> infoList;
    /**
     * One selected date index per row, with room for 17 rows at first; getView grows it when there
     * are more records.
     */
    int[] selectedIndexes = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    private LayoutInflater inflater;
    String projectType;

    /**
     * Keeps the given lists by reference; the activity is used both to inflate rows and to start
     * PayActivity.
     */
    public BusinessInfoAdapter(BusinessInfoActivity activity, List<BusinessInfo.ProjectListEntity.RecordListEntity> list, ArrayList<Voucher> vucherList,ArrayList<Businessinfo>infoList,
                               List<ArrayList<String>>dateOptions,String projectType) {
        this.inflater = LayoutInflater.from(activity);
        this.records = list;
        this.context = activity;
        this.vucherList = vucherList;
        this.infoList = infoList;
        this.dateOptions = dateOptions;
        this.projectType = projectType;


    }

    @Override
    public int getCount() {
        // The count comes from records alone, so dateOptions needs an entry for every row that has
        // appointments.
        Log.i("main...","...BusinessInfoAdapter.size()......:"+dateOptions.size());
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return this.records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        BusinessInfoViewHolder holder;
        if(null == view) {
            view = this.inflater.inflate(R.layout.business_service_project,null);
            holder = new BusinessInfoViewHolder();
            holder.projectNameText = (TextView)view.findViewById(R.id.business_service_project);
            holder.priceText = (TextView)view.findViewById(R.id.service_price_text);
            holder.descText  = (TextView)view.findViewById(R.id.context_desc);
            holder.buyButton = (RelativeLayout) view.findViewById(R.id.buy_button);
            holder.appointmentListView = (ListView)view.findViewById(R.id.yuyue);
            holder.orderInfoView = (LinearLayout)view.findViewById(R.id.order_info_view);
            holder.subTimeButton = (ImageView)view.findViewById(R.id.sub_time);
            holder.orderCalendarText=(TextView)view.findViewById(R.id.order_calendar);
            holder.addTimeButton = (ImageView)view.findViewById(R.id.add_time);
            holder.queueText = (TextView)view.findViewById(R.id.queue);
            view.setTag(holder);
        }
        else {
            holder = (BusinessInfoViewHolder)view.getTag();
        }
        // Grows the array before it is indexed below; Arrays.copyOf keeps earlier choices and pads
        // with zeros, so with 20 records rows 17 to 19 start at their first date.
        if (this.selectedIndexes.length < this.records.size())
        {
            this.selectedIndexes = Arrays.copyOf(this.selectedIndexes, this.records.size());
        }
        holder.projectNameText.setText(this.records.get(i).getProjectName());
        holder.priceText.setText("￥" + this.records.get(i).getSpecialPrice());
        // A fresh listener on each bind captures this row's name, price and id, so a recycled view
        // never pays for the row it showed before.
        holder.buyButton.setOnClickListener(new PayClickListener(this.records.get(i).getProjectName(),
                this.records.get(i).getSpecialPrice(),this.records.get(i).getProjectId()));
        if (!TextUtils.isEmpty(this.records.get(i).getDesc()))
        {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(this.records.get(i).getDesc());
        }
        else
        {
            holder.descText.setVisibility(View.GONE);
        }
        // A null or empty appointment list hides orderInfoView, so a recycled view does not keep
        // another row's appointments.
        if (this.records.get(i).getAppointmentList() != null)
        {
            if (this.records.get(i).getAppointmentList().size() != 0)
            {
                holder.orderInfoView.setVisibility(View.VISIBLE);
                // The queue text depends only on the first infoList entry, so it is the same for
                // every row; the comparison ignores case.
                if ("1".equalsIgnoreCase(this.infoList.get(0).queue))
                {
                    holder.queueText.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.queueText.setVisibility(View.GONE);
                }


                holder.orderInfoView.setVisibility(View.VISIBLE);
                // The label is set before the adapter is built because its text is read back as
                // the date passed to OrderServiceAdapter.
                holder.orderCalendarText.setText(this.dateOptions.get(i).get(this.selectedIndexes[i]));
                // Both buttons get the adapter, the row position and this holder, so they can
                // change selectedIndexes[i] and rebind these views without a getView call.
                holder.addTimeButton.setOnClickListener(new AppointmentTabClickListener(this, i, holder));
                holder.subTimeButton.setOnClickListener(new DecreaseTimeListener(this, i, holder));
                List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> appointmentList =
                        this.records.get(i).getAppointmentList().get(this.selectedIndexes[i]).getAppointment();
                BaseAdapter adapter = new OrderServiceAdapter(this.context, appointmentList, this.vucherList,
                        this.infoList, holder.orderCalendarText.getText().toString(), this.records.get(i).getProjectId(),
                        this.projectType);
                // A new inner adapter on each bind drops the slots a recycled row showed; the
                // height is recomputed after setAdapter so it measures the new rows.
                holder.appointmentListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightBasedOnChildren(this.context, holder.appointmentListView);
            }
            else
            {
                holder.orderInfoView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.orderInfoView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views, found once at inflation and kept as the view's tag; the
     * package-private fields are also used by DecreaseTimeListener.
     */
    static class BusinessInfoViewHolder {
        private TextView projectNameText;
        private TextView descText;
        private TextView priceText;
        RelativeLayout buyButton;
        private LinearLayout orderInfoView;
        ListView appointmentListView;
        ImageView subTimeButton;
        TextView orderCalendarText;
        ImageView addTimeButton;
        private TextView queueText;

        private BusinessInfoViewHolder() {}
    }

    /**
     * Opens PayActivity for one project, with the values captured when the row was bound.
     */
    private class PayClickListener implements View.OnClickListener {
        private String projectName;
        private String specialPrice;
        private String projectId;


        public PayClickListener(String projectName,String specialPrice,String projectId) {
            this.projectName = projectName;
            this.specialPrice = specialPrice;
            this.projectId = projectId;
        }

        @Override
        public void onClick(View v) {
            // The page only opens when redirectToLoginIfNeeded returns false.
            if (!LoginActivity.redirectToLoginIfNeeded(context, null)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putString("projectName", this.projectName);
                bundle.putString("specialPrice",this.specialPrice);
                // PayActivity receives the project type under the key mprojectType, not
                // projectType.
                bundle.putString("mprojectType",projectType);
                bundle.putString("projectId", this.projectId);
                // Both lists go into the bundle as Serializable ArrayLists under mVucherList and
                // info.
                bundle.putSerializable("mVucherList", vucherList);
                bundle.putSerializable("info",infoList);
                intent.putExtras(bundle);
                intent.setClass(context, PayActivity.class);
                context.startActivity(intent);
            }
        }

    }
}
