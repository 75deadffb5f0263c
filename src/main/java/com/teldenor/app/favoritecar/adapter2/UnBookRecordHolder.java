/*
 * Builds and fills one booking-record row for UnBookActivity. createView inflates item_book_record
 * and stores its views in fields, and bindData then fills them from a BookRecord, so createView
 * must run first. The status step hides the cancel button and shows a text status, and the image
 * is loaded with Picasso into a round thumbnail.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.CircleTransformation;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.UnBookActivity;
import com.teldenor.app.favoritecar.bean.BookRecord;

public class UnBookRecordHolder extends ViewHolder<BookRecord> {
	public ImageLoaderHelper imageLoader;
	View itemView;
	TextView priceTv;
	TextView businessNameTv;
	TextView businessTypeTv;
	TextView appointmentTimeTv;
	TextView appointmentCodeTv;
	ImageView imageView;
	Button cancelBtn;
	UnBookActivity activity;
	TextView statusTv;
	public UnBookRecordHolder(UnBookActivity activity) {
		this.activity=activity;
	}

	@Override
	public void bindData(BookRecord record) {
		// A null record leaves the row as it is.
		if (null!=record) {
			imageLoader = new ImageLoaderHelper(Applications.getContext());
			loadImage(imageView, record.getImgUrl());
			// The price gets the 元 suffix, so a price of 30 shows as "30元".
			priceTv.setText(record.getAppointmentPrice()+"元");
			businessNameTv.setText(record.getBusinessName());
			appointmentTimeTv.setText(record.getAppiontmentTime());
			appointmentCodeTv.setText(record.getAppointmentCode());
			String businessType=record.getBusinessType();
			// Business type codes 1 to 5 map to fixed labels; any other value leaves the label
			// text unchanged.
			if ("1".equals(businessType)) {
				businessTypeTv.setText("汽车美容店");
			}else if ("2".equals(businessType)) {
				businessTypeTv.setText("娱乐场所");
			}else if ("3".equals(businessType)) {
				businessTypeTv.setText("美食店");
			}else if ("4".equals(businessType)) {
				businessTypeTv.setText("电影院");
			}else if ("5".equals(businessType)) {
				businessTypeTv.setText("购物中心");
			}
			showStatus(record);
		}
	}
	
	/**
	 * Codes 0, 3, 4 and 5 each have their own label; every other code shows 已过期.
	 */
	private void showStatus(final BookRecord record) {
		cancelBtn.setVisibility(View.GONE);
		statusTv.setVisibility(View.VISIBLE);
		if (record.getAppointmeStatus().equals("0")) {//预约失败
			statusTv.setText("预约失败");
		}else if (record.getAppointmeStatus().equals("3")) {//已失效
			statusTv.setText("已失效");
		}else if (record.getAppointmeStatus().equals("4")) {//已取消
			statusTv.setText("已取消");
		}else if (record.getAppointmeStatus().equals("5")) {//已消费
			statusTv.setText("已消费");
		}else {//已过期
			statusTv.setText("已过期");
		}

	}
	
	/**
	 * Refreshes the activity when a reply carries appointmentId; it is built with this holder so
	 * it can reach holder.activity.
	 */
	BaseActivity.JsonCallback listener = new BookRecordResultListener(this) ;
	
	/**
	 * An empty or null URL skips loading and leaves the view's current image; a failed load shows
	 * icon_stub.
	 */
	private void loadImage(final ImageView view, final String url) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(Applications.getContext()).load(url).config(Bitmap.Config.ARGB_8888).error(R.drawable.icon_stub).transform(new CircleTransformation()).into(view);
		}
	}

	@Override
	public View createView() {
		itemView=View.inflate(Applications.getContext(), R.layout.item_book_record, null);
		imageView=(ImageView) itemView.findViewById(R.id.item_book_record_iv);
		priceTv=(TextView) itemView.findViewById(R.id.appointmentPrice_tv);
		businessNameTv=(TextView) itemView.findViewById(R.id.businessName_tv);
		businessTypeTv=(TextView) itemView.findViewById(R.id.businessType_tv);
		appointmentTimeTv=(TextView) itemView.findViewById(R.id.appiontmentTime_tv);
		appointmentCodeTv=(TextView) itemView.findViewById(R.id.appointmentCode_tv);
		cancelBtn=(Button) itemView.findViewById(R.id.cancal_book_btn);
		statusTv=(TextView) itemView.findViewById(R.id.appointmentStatus_tv);
		return itemView;
	}

}
