/*
 * Binds a list of business records to list rows. Each row layout is inflated once, and its child
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the view
 * lookups. Every getView call sets the text and visibility of the name, badge, rating, price and
 * promotion views from the record at that position, because a recycled row keeps whatever the
 * previous record left on it. Tapping a row opens BusinessFondInfoActivity through a click
 * listener that captures that record's values at bind time.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.Business;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter {

	/**
	 * Used only by BusinessClickListener to start the detail activity, so it must stay valid for
	 * as long as rows can be tapped.
	 */
	private Context context;

	/**
	 * Stored by reference, not copied, so later changes to the caller's list show up in getCount
	 * and getView.
	 */
	private List<Business.PageBeanEntity.RecordListEntity> businesses;
	private LayoutInflater inflater;

	/**
	 * Taken from Applications each time a row has a cover URL; it is not set in the constructor.
	 */
	private ImageLoader imageLoader;

	public BusinessListAdapter(Context context,
			List<Business.PageBeanEntity.RecordListEntity> businesses) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.businesses = businesses;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw, so the list must be non-null.
		return businesses.size();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return businesses.get(position);
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when records are
		// inserted or removed.
		return position;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the list has no recycled row to offer, so a new row is inflated
		// and its holder built.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_project_item_food,
					null);
			holder = new ViewHolder();
			holder.businessItemView = (LinearLayout) convertView
					.findViewById(R.id.business_item_view);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);

			holder.addressText = (TextView) convertView
					.findViewById(R.id.text_address);

			holder.distanceText = (TextView) convertView
					.findViewById(R.id.text_distance);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.image_url);
			holder.tab0ItemT = (ImageView) convertView
					.findViewById(R.id.tab0_item_t);
			holder.tab0ItemZh = (ImageView) convertView
					.findViewById(R.id.tab0_item_zh);
			holder.fanLishiImage = (ImageView) convertView
					.findViewById(R.id.image_fan_lishi);
			holder.privilegeImage = (ImageView) convertView
					.findViewById(R.id.tab0_item_privilege);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.small_ratingbar);
			holder.scoreText = (TextView) convertView
					.findViewById(R.id.business_score);
			holder.price2Text = (TextView) convertView
					.findViewById(R.id.text_price2);
			holder.price1Text = (TextView) convertView
					.findViewById(R.id.text_price1);
			holder.minPriceText = (TextView) convertView
					.findViewById(R.id.text_min_price);
			holder.minPrice0Text = (TextView) convertView
					.findViewById(R.id.text_min_price0);
			holder.minPrice2Text = (TextView) convertView
					.findViewById(R.id.text_min_price2);

			holder.renjunLabel = (TextView) convertView
					.findViewById(R.id.renjun_text);
			holder.renjunText = (TextView) convertView
					.findViewById(R.id.renjun);
			holder.pricePanel1 = (LinearLayout) convertView
					.findViewById(R.id.text_price1_view);

			holder.dazheLayout = (LinearLayout) convertView
					.findViewById(R.id.dazhe_lin);
			holder.dazheText = (TextView) convertView.findViewById(R.id.dazhe);
			holder.youhuiLayout = (LinearLayout) convertView
					.findViewById(R.id.youhui_lin);
			holder.youhuiText = (TextView) convertView
					.findViewById(R.id.youhui);

			holder.zhuanLayout = (LinearLayout) convertView
					.findViewById(R.id.zhuan_lin_lin);
			holder.youhuijuanText = (TextView) convertView
					.findViewById(R.id.youhuijuan);
			holder.priceLine = convertView.findViewById(R.id.price_xian);
			holder.fondLine = convertView.findViewById(R.id.fond_line);
			holder.attContentText = (TextView) convertView
					.findViewById(R.id.tv_attcontent);
			// Storing the holder lets the else branch reuse it; any view passed back here must
			// have come from this adapter.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The valueOf call yields TruncateAt.END, so long business names end in an ellipsis.
		holder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		holder.nameText.setText(businesses.get(position).getBusinessName());
		holder.addressText.setText(businesses.get(position).getAddress());
		holder.distanceText.setText(businesses.get(position).getDistance());
		holder.attContentText.setText(businesses.get(position).getAttContent());
		holder.minPriceText.setVisibility(View.VISIBLE);

		// The first price text, showing the special price, is the only price view left visible;
		// the panel, the second price, the price line and all three minimum-price texts are hidden
		// on every bind.
		holder.price1Text.setVisibility(View.VISIBLE);
		holder.pricePanel1.setVisibility(View.GONE);
		holder.price2Text.setVisibility(View.GONE);
		holder.priceLine.setVisibility(View.GONE);
		holder.price1Text.setText(businesses.get(position).getSpecialPrice());
		holder.minPrice0Text.setVisibility(View.GONE);
		holder.minPriceText.setVisibility(View.GONE);
		holder.minPrice2Text.setVisibility(View.GONE);

		// Each badge is shown only when its flag equals "1"; a null or any other value hides it.
		// Both branches are needed so a recycled row never keeps the previous record's badge.
		if (businesses.get(position).getGm() != null
				&& businesses.get(position).getGm().equals("1")) {
			holder.tab0ItemT.setVisibility(View.VISIBLE);
		} else {
			holder.tab0ItemT.setVisibility(View.GONE);
		}
		if (businesses.get(position).getEx() != null
				&& businesses.get(position).getEx().equals("1")) {
			holder.tab0ItemZh.setVisibility(View.VISIBLE);
		} else {
			holder.tab0ItemZh.setVisibility(View.GONE);
		}
		if (businesses.get(position).getSp() != null
				&& businesses.get(position).getSp().equals("1")) {
			holder.privilegeImage.setVisibility(View.VISIBLE);
		} else {
			holder.privilegeImage.setVisibility(View.GONE);
		}

		// The score is shown as text with "分" appended, for example "4.5" becomes "4.5分". A
		// non-empty score that is not a number makes Float.parseFloat below throw
		// NumberFormatException.
		holder.scoreText.setText(businesses.get(position).getScore() + "分");
		// A null or empty score shows no stars; a decimal value such as "4.5" shows four and a half.
		float score = TextUtils.isEmpty(businesses.get(position).getScore()) ? 0
				: Float.parseFloat(businesses.get(position).getScore());

		// The star count and rating are written only when they differ from the current values,
		// which avoids redundant updates on recycled rows.
		if (holder.ratingBar.getNumStars() != 5) {
			holder.ratingBar.setNumStars(5);
		}
		if (holder.ratingBar.getRating() != score) {
			holder.ratingBar.setRating(score);

		}
		// An empty average price hides both the label and the value; otherwise "35" is shown as
		// "35元".
		if (TextUtils.isEmpty(businesses.get(position).getAvePrice())) {
			holder.renjunLabel.setVisibility(View.GONE);
			holder.renjunText.setVisibility(View.GONE);

		} else {
			holder.renjunLabel.setVisibility(View.VISIBLE);
			holder.renjunText.setVisibility(View.VISIBLE);
			holder.renjunText.setText(businesses.get(position).getAvePrice()
					+ "元");
		}
		// The rebate field is an int, so only the exact value 1 shows the rebate image.
		if (businesses.get(position).getRebate() == 1) {
			holder.fanLishiImage.setVisibility(View.VISIBLE);
		} else {
			holder.fanLishiImage.setVisibility(View.GONE);
		}
		// Each of the three promotion blocks is shown only when its mark string is non-empty, and
		// its text is set only in that case.
		if (!TextUtils.isEmpty(businesses.get(position).getRuleOneMark())) {
			holder.dazheLayout.setVisibility(View.VISIBLE);

			holder.dazheText.setText(businesses.get(position).getRuleOneMark());
		} else {
			holder.dazheLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(businesses.get(position).getRuleTwoMark())) {
			holder.youhuiLayout.setVisibility(View.VISIBLE);
			holder.youhuiText.setText(businesses.get(position).getRuleTwoMark());
		} else {
			holder.youhuiLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(businesses.get(position).getMark())) {
			holder.zhuanLayout.setVisibility(View.VISIBLE);
			holder.youhuijuanText.setText(businesses.get(position).getMark());
		} else {
			holder.zhuanLayout.setVisibility(View.GONE);
		}
		// The divider is hidden only when all three marks are empty. For example, with only the
		// third mark set, the divider still shows.
		if (TextUtils.isEmpty(businesses.get(position).getRuleOneMark())
				&& TextUtils
						.isEmpty(businesses.get(position).getRuleTwoMark())
				&& TextUtils.isEmpty(businesses.get(position).getMark())) {
			holder.fondLine.setVisibility(View.GONE);
		} else {
			holder.fondLine.setVisibility(View.VISIBLE);
		}

		// A non-empty URL is handed to the shared image loader; otherwise the stub drawable is set
		// explicitly so a recycled row does not show the previous record's cover.
		if (!TextUtils.isEmpty(businesses.get(position).getCoverImgUrl())) {
			imageLoader = Applications.getInstance().getImageLoader();
			imageLoader.displayImage(
					businesses.get(position).getCoverImgUrl(),
					holder.coverImage);
		} else {
			holder.coverImage.setImageResource(R.drawable.icon_stub);
		}

		// A new listener is attached on every bind and replaces the one from the row's previous
		// record; it captures the values as they are at this moment.
		holder.businessItemView
				.setOnClickListener(new BusinessClickListener(businesses.get(
						position).getBusinessId(), businesses.get(position)
						.getProjectType(), businesses.get(position)
						.getDistance(), businesses.get(position)
						.getRuleOneMark(), businesses.get(position)
						.getRuleTwoMark(), businesses.get(position).getMark()));

		return convertView;
	}

	/**
	 * Holds the six strings for one row and passes them to the detail screen as bundle extras
	 * under fixed keys.
	 */
	private class BusinessClickListener implements View.OnClickListener {
		private String businessId;
		private String projectType;
		private String distance;
		private String onemark;
		private String twomark;
		private String threemark;

		public BusinessClickListener(String businessId, String projectType,
				String distance, String onemark, String twomark,
				String threemark) {
			this.businessId = businessId;
			this.projectType = projectType;
			this.distance = distance;
			this.onemark = onemark;
			this.twomark = twomark;
			this.threemark = threemark;

		}

		/**
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK; the flag is set here whatever kind of context was passed in.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putString("businessId", businessId);
			bundle.putString("projectType", projectType);
			bundle.putString("distance", distance);

			bundle.putString("onemark", onemark);
			bundle.putString("twomark", twomark);
			bundle.putString("threemark", threemark);

			intent.putExtras(bundle);

			// The target class is set after the extras; the order does not matter, because the
			// intent is only used at startActivity.
			intent.setClass(context, BusinessFondInfoActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Static, so it holds no reference to the adapter. Exactly one instance is created per
	 * inflated row and is reused for every record that row shows.
	 */
	private static class ViewHolder {
		private LinearLayout businessItemView;
		private TextView nameText;
		private TextView addressText;
		private ImageView coverImage;
		private TextView distanceText;
		private TextView scoreText;
		private ImageView tab0ItemT;
		private ImageView tab0ItemZh;
		private ImageView fanLishiImage;
		private ImageView privilegeImage;
		private RatingBar ratingBar;

		private TextView price2Text;
		private TextView price1Text;
		private LinearLayout pricePanel1;
		private TextView minPriceText;
		private TextView minPrice0Text;
		private TextView minPrice2Text;
		private TextView renjunLabel;
		private TextView renjunText;
		private LinearLayout dazheLayout;
		private TextView dazheText;
		private LinearLayout youhuiLayout;
		private TextView youhuiText;
		private LinearLayout zhuanLayout;
		private TextView youhuijuanText;
		private View priceLine;
		private View fondLine;
		private TextView attContentText;

	}
}
