/*
 * List adapter that shows one row per appointment slot, with its time range, name, price and a buy
 * button. getView reuses recycled rows through a view holder kept in the row's tag, and it
 * attaches a new click listener that captures that slot's name, price, id and start and end times.
 * On click, unless LoginActivity's check returns true, the listener starts PayActivity with those
 * values plus the project, order time, voucher and business data the adapter was built with.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间项目适配器
 * 用于显示服务的预约时间和价格信息
 */
public class OrderServiceAdapter extends BaseAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	private List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> appointments;
	private ArrayList<Voucher> vouchers;
	private ArrayList<Businessinfo> infos;
	private String orderTime;
	private String projectId;
	private String projectType;
	
	/**
	 * Every argument is kept by reference. getCount reads appointments.size(), so a null
	 * appointments list makes the adapter throw.
	 */
	public OrderServiceAdapter(Activity activity, List<BusinessInfo.ProjectListEntity.RecordListEntity.AppointmentListEntity.AppointmentEntity> appointments, ArrayList<Voucher> vouchers, ArrayList<Businessinfo> infos, String orderTime, String projectId, String projectType)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.appointments = appointments;
		this.vouchers = vouchers;
		this.infos = infos;
		this.orderTime = orderTime;
		this.projectId = projectId;
		this.projectType = projectType;
	}
	
	@Override
	public int getCount()
	{
		return appointments.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return appointments.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		OrderServiceViewHolder holder = null;
		// A null convertView means a new row is inflated and its holder stored as the tag;
		// otherwise the holder is taken back from the recycled row.
		if(convertView == null){
			view = inflater.inflate(R.layout.order_service_layout, parent, false);
			holder = new OrderServiceViewHolder();
			holder.timeText = (TextView)view.findViewById(R.id.order_service_time);
			holder.nameText = (TextView)view.findViewById(R.id.order_service_project_name);
			holder.priceText = (TextView)view.findViewById(R.id.order_service_price_text);
			holder.buyButton = (RelativeLayout)view.findViewById(R.id.buy_button1);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (OrderServiceViewHolder)view.getTag();
		}
		
		// Hours are shown with ":00" appended; for example, a start of "9" and an end of "10" read
		// "9:00 -- 10:00".
		holder.timeText.setText(appointments.get(position).getAppointmentStartTime()+":00 -- "+appointments.get(position).getAppointmentEndTime()+":00"); //预约开始时间--预约结束时间
		holder.nameText.setText(appointments.get(position).getAppointmentName()); //预约名称显示
		holder.priceText.setText("￥"+appointments.get(position).getAppointmentPrice()); //预约对应的价格
		// A new listener is set on every bind, so a recycled row's button acts on the slot now
		// shown, not the one it showed before.
		holder.buyButton.setOnClickListener(new PayClickListener(
				appointments.get(position).getAppointmentName(), 
				appointments.get(position).getAppointmentPrice(),
				appointments.get(position).getAppointmentId(),
				appointments.get(position).getAppointmentStartTime(),
				appointments.get(position).getAppointmentEndTime()));
		
		return view;
	}
	
	/**
	 * Captures one slot's values when the row is bound, so a click uses those values even if the
	 * list scrolls later.
	 */
	private class PayClickListener implements View.OnClickListener
	{
		private String appointmentName;
		private String appointmentPrice;
		private String appointmentId;
		private String startTime;
		private String endTime;
		
		public PayClickListener(String appointmentName, String appointmentPrice, String appointmentId, String startTime, String endTime)
		{
			this.appointmentName = appointmentName;
			this.appointmentPrice = appointmentPrice;
			this.appointmentId = appointmentId;
			this.startTime = startTime;
			this.endTime = endTime;
		}
		
		@Override
		public void onClick(View arg0)
		{
			//判断用户是否已经登陆
			if (!LoginActivity.redirectToLoginIfNeeded(activity, null))
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The bundle keys, such as mprojectType and mVucherList, are spelled as shown and
				// must match the keys used by the code that reads them.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putString("appointmentName", appointmentName);
				bundle.putString("appointmentPrice", appointmentPrice);
				bundle.putString("appointmentId", appointmentId);
				bundle.putString("appointmentStartTime", startTime);
				bundle.putString("appointmentEndTime", endTime);
				bundle.putString("mprojectType", projectType);
				bundle.putString("projectId", projectId);
				
				// Both lists are put into the bundle as Serializable, so their Voucher and
				// Businessinfo elements must be serializable for the intent to be delivered.
				bundle.putSerializable("mVucherList", vouchers);
				bundle.putSerializable("info", infos);
				bundle.putString("order_time", orderTime);
				
				intent.putExtras(bundle);
				intent.setClass(activity, PayActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Holds a row's views so that binding a recycled row does not have to call findViewById again.
	 */
	private static class OrderServiceViewHolder
	{
		private TextView timeText;
		private TextView nameText;
		private TextView priceText;
		RelativeLayout buyButton;
	}
}
