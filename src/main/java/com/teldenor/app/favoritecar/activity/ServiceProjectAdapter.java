/*
 * Lists businesses offering a service project, one row each with name, optional mark, price and
 * cover image. Tapping a row opens ShippingActivity with that business's id, project type and
 * distance. Views are recycled through a tag-held view holder, so every bind sets each field
 * again, including the hidden and fallback states.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.Business;

import java.util.List;

public class ServiceProjectAdapter extends BaseAdapter {
	/**
	 * Kept by reference; rows reflect its contents at each getCount and getView.
	 */
	private List<Business.PageBeanEntity.RecordListEntity> records;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	public ServiceProjectAdapter(Context context, List<Business.PageBeanEntity.RecordListEntity> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = list;

	}

	@Override
	public int getCount() {
		return this.records.size();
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
		ServiceItemViewHolder holder;
		if (null == view) {
			// Child views are looked up only when a new row is inflated.
			view = this.inflater.inflate(R.layout.service_project_item_buy, null);
			holder = new ServiceItemViewHolder();
			holder.itemView = (LinearLayout) view.findViewById(R.id.business_item_view);
			holder.nameText = (TextView) view.findViewById(R.id.text_name);
			holder.nameTipText = (TextView) view.findViewById(R.id.text_name_tip);
			holder.imageView = (ImageView) view.findViewById(R.id.image_url);
			holder.priceText = (TextView) view.findViewById(R.id.text_price1);
			view.setTag(holder);
		}
		else {
			holder = (ServiceItemViewHolder)view.getTag();
		}
		// valueOf("END") yields TruncateAt.END, so long names end in an ellipsis.
		holder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		holder.nameText.setText(this.records.get(i).getBusinessName());
		// The price text is shown as given, with no currency sign added.
		holder.priceText.setText(this.records.get(i).getSpecialPrice());
		// An empty or null mark hides the tip, so a recycled row drops an earlier mark.
		if (TextUtils.isEmpty(this.records.get(i).getMark())) {
			holder.nameTipText.setVisibility(View.GONE);
		} else {
			holder.nameTipText.setVisibility(View.VISIBLE);
			holder.nameTipText.setText(this.records.get(i).getMark());
		}
		// Without a cover URL the stub drawable is set, so a recycled row never keeps another
		// business's image.
		if (!TextUtils.isEmpty(this.records.get(i).getCoverImgUrl())) {
			imageLoader = Applications.getInstance().getImageLoader();
			imageLoader.displayImage(this.records.get(i).getCoverImgUrl(),holder.imageView);
		} else
			holder.imageView.setImageResource(R.drawable.icon_stub);

		// A new listener on each bind captures this row's business values.
		holder.itemView.setOnClickListener(new ShippingClickListener(this.records.get(i).getBusinessId(),
						this.records.get(i).getProjectType(),this.records.get(i).getDistance()));
		return view;
	}
	/**
	 * Holds one row's child views, stored as the view's tag.
	 */
	private static class ServiceItemViewHolder {
		private LinearLayout itemView;
		private TextView nameText;
		private TextView nameTipText;
		private ImageView imageView;
		private TextView priceText;

	}
	private class ShippingClickListener implements View.OnClickListener {
		private String businessId;
		private String projectType;
		private String distance;

		public ShippingClickListener(String businessId, String projectType, String distance) {
			this.businessId = businessId;
			this.projectType = projectType;
			this.distance = distance;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// context may be any Context, and starting an activity from a non-activity context
			// needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putString("businessId", this.businessId);
			bundle.putString("projectType", this.projectType);
			bundle.putString("distance", this.distance);
			intent.putExtras(bundle);
			intent.setClass(context, ShippingActivity.class);
			context.startActivity(intent);
		}
	}
}
