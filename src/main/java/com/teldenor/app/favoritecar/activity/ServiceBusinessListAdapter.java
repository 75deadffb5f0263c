/*
 * Binds a list of business records to rows of the service_project_item layout and opens
 * BusinessInfoActivity when a row's item view is tapped. A row is inflated once, its child views
 * are cached in a ViewHolder stored as the view's tag, and every later call rebinds all fields
 * because recycled rows keep the previous business's state. The name's maximum width depends on
 * which tag icons are hidden and on the project type. The caller's list is kept by reference, so
 * its changes appear after the caller notifies the adapter.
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

import app.ui.ListViewUtils;

public class ServiceBusinessListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * getCount, getItem and the click target all index into this list by position.
     */
    private List<Business.PageBeanEntity.RecordListEntity> businesses;
    /**
     * Fetched from Applications on each bind that has a cover URL; it stays null until the first
     * such bind.
     */
    private ImageLoader imageLoader;
    private Context context;

    public ServiceBusinessListAdapter(Context context,
                               List<Business.PageBeanEntity.RecordListEntity> businesses) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.businesses = businesses;
    }

    @Override
    public int getCount() {
        return businesses.size();
    }

    @Override
    public Object getItem(int position) {
        return businesses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only on a fresh inflate. Recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.service_project_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.text_name);
            holder.nameDescText = (TextView) convertView
                    .findViewById(R.id.text_name_desc);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.text_address);
            holder.distanceText = (TextView) convertView
                    .findViewById(R.id.text_distance);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.image_url);
            holder.tagT = (ImageView) convertView
                    .findViewById(R.id.tab0_item_t);
            holder.tagZh = (ImageView) convertView
                    .findViewById(R.id.tab0_item_zh);
            holder.tagHistory = (ImageView) convertView
                    .findViewById(R.id.image_fan_lishi);
            holder.tagPrivilege = (ImageView) convertView.findViewById(R.id.tab0_item_privilege);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.small_ratingbar);
            holder.scoreText = (TextView) convertView.findViewById(R.id.business_score);
            holder.price2Text = (TextView) convertView.findViewById(R.id.text_price2);
            holder.price1Text = (TextView) convertView.findViewById(R.id.text_price1);
            holder.minPriceText = (TextView) convertView.findViewById(R.id.text_min_price);
            holder.minPrice0Text = (TextView) convertView.findViewById(R.id.text_min_price0);
            holder.minPrice2Text = (TextView) convertView.findViewById(R.id.text_min_price2);
            holder.businessItemView = (LinearLayout) convertView.findViewById(R.id.business_item_view);
            holder.priceLine = convertView.findViewById(R.id.price_xian);
            holder.price1View = (LinearLayout) convertView.findViewById(R.id.text_price1_view);
            holder.attContentText = (TextView) convertView.findViewById(R.id.tv_attcontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // valueOf("END") resolves to the END constant, so long names are cut with a trailing
        // ellipsis.
        holder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.nameText.setText(businesses.get(position).getBusinessName());
        holder.addressText.setText(businesses.get(position).getAddress());
        holder.distanceText.setText(businesses.get(position).getDistance());
        holder.attContentText.setText(businesses.get(position).getAttContent());

        // Visibility is reset on each bind because a recycled row may still carry another
        // business's hidden views.
        holder.minPriceText.setVisibility(View.VISIBLE);
        holder.price1Text.setVisibility(View.VISIBLE);
        holder.price1Text.setText(businesses.get(position).getSpecialPrice());
        // A lowest price of exactly "0" hides all three lowest-price views. The comparison is on
        // the string, so "0.00" would still be shown.
        if(businesses.get(position).getLowestPrice().equals("0")){
            holder.minPrice0Text.setVisibility(View.GONE);
            holder.minPriceText.setVisibility(View.GONE);
            holder.minPrice2Text.setVisibility(View.GONE);
        } else {
            holder.minPrice0Text.setVisibility(View.VISIBLE);
            holder.minPriceText.setVisibility(View.VISIBLE);
            holder.minPrice2Text.setVisibility(View.VISIBLE);
            holder.minPriceText.setText(businesses.get(position).getLowestPrice());
        }
        // A price of "0" hides both the original price and its line. Otherwise "88" is shown as
        // "原价￥88元".
        if (businesses.get(position).getPrice().equals("0")) {
            holder.price2Text.setVisibility(View.GONE);
            holder.priceLine.setVisibility(View.GONE);
        } else {
            holder.priceLine.setVisibility(View.VISIBLE);
            holder.price2Text.setVisibility(View.VISIBLE);
            holder.price2Text.setText("原价￥" + businesses.get(position).getPrice() + "元");
        }
        // Each tag icon shows only when its flag is exactly "1". A null or any other value hides
        // it.
        if (businesses.get(position).getGm() != null && businesses.get(position).getGm().equals("1")) {
            holder.tagT.setVisibility(View.VISIBLE);
        } else {
            holder.tagT.setVisibility(View.GONE);
        }
        if (businesses.get(position).getEx() != null && businesses.get(position).getEx().equals("1")) {
            holder.tagZh.setVisibility(View.VISIBLE);
        } else {
            holder.tagZh.setVisibility(View.GONE);
        }
        if (businesses.get(position).getSp() != null && businesses.get(position).getSp().equals("1")) {
            holder.tagPrivilege.setVisibility(View.VISIBLE);
        } else {
            holder.tagPrivilege.setVisibility(View.GONE);
        }
        // the name gets more room for every hidden tag
        if ("3".equalsIgnoreCase(businesses.get(position).getProjectType())) {
            // The width starts at 118 dp, or 138 dp when the T tag is hidden, and gains 20 for
            // each other hidden tag. For example, with T shown and both other tags hidden, a
            // two-character description gives 118 + 20 + 20 + 30 = 188 dp.
            holder.nameDescText.setVisibility(View.VISIBLE);
            int maxWidth = 118;
            if (holder.tagT.getVisibility() == View.GONE) {
                maxWidth = 138;
            }
            if (holder.tagZh.getVisibility() == View.GONE) {
                maxWidth += 20;
            }
            if (holder.tagPrivilege.getVisibility() == View.GONE) {
                maxWidth += 20;
            }
            if (!TextUtils.isEmpty(businesses.get(position).getAddPropName())) {
                holder.nameDescText.setText(businesses.get(position).getAddPropName());
                // A description of two or fewer characters adds 30 and one of three adds 20; four
                // or more adds nothing. An empty description adds 50 instead.
                if (businesses.get(position).getAddPropName().length() <= 2) {
                    maxWidth += 30;
                } else if (businesses.get(position).getAddPropName().length() == 3) {
                    maxWidth += 20;
                }
            } else {
                maxWidth += 50;
            }
            holder.nameText.setMaxWidth(ListViewUtils.dp2px(context, maxWidth));
        } else {
            // For other project types the description is hidden. With all three tags hidden the
            // width is 195 + 20 + 20 = 235 dp.
            int maxWidth = 175;
            if (holder.tagT.getVisibility() == View.GONE) {
                maxWidth = 195;
            }
            if (holder.tagZh.getVisibility() == View.GONE) {
                maxWidth += 20;
            }
            if (holder.tagPrivilege.getVisibility() == View.GONE) {
                maxWidth += 20;
            }
            holder.nameText.setMaxWidth(ListViewUtils.dp2px(context, maxWidth));
            holder.nameDescText.setVisibility(View.GONE);
        }
        // A null score prints as "null分".
        holder.scoreText.setText(businesses.get(position).getScore() + "分");
        // A null or empty score shows no stars; a decimal score such as "4.5" shows four and a half.
        float score = TextUtils.isEmpty(businesses.get(position).getScore()) ? 0
                : Float.parseFloat(businesses.get(position).getScore());
        // An empty score rates 0, and a non-numeric one makes parseFloat throw out of getView. The
        // star count and rating are set only when they differ.
        if (holder.ratingBar.getNumStars() != 5) {
            holder.ratingBar.setNumStars(5);
        }
        if (holder.ratingBar.getRating() != score) {
            holder.ratingBar.setRating(score);
        }
        // A null or empty URL falls back to icon_stub, so a recycled row never keeps the previous
        // cover.
        if (!TextUtils.isEmpty(businesses.get(position).getCoverImgUrl())) {
            imageLoader = Applications.getInstance().getImageLoader();
            imageLoader.displayImage(businesses.get(position).getCoverImgUrl(), holder.coverImage);
        } else {
            holder.coverImage.setImageResource(R.drawable.icon_stub);
        }
        // The history tag shows when queue is non-empty and not "0".
        if (!TextUtils.isEmpty(businesses.get(position).getQueue())
                && !"0".equalsIgnoreCase(businesses.get(position).getQueue())) {
            holder.tagHistory.setVisibility(View.VISIBLE);
        } else {
            holder.tagHistory.setVisibility(View.GONE);
        }
        // A new listener is made on each bind with this row's values, so a recycled view opens the
        // business it currently shows.
        holder.businessItemView.setOnClickListener(new BusinessClickListener(
                businesses.get(position).getBusinessId(), businesses.get(position).getProjectType(),
                businesses.get(position).getDistance(), businesses.get(position).getGm(),
                businesses.get(position).getEx(), businesses.get(position).getSp()));
        return convertView;
    }
    /**
     * Holds the six values captured at bind time and sends them to the detail screen as extras.
     */
    private class BusinessClickListener implements View.OnClickListener {
        private String businessId;
        private String projectType;
        private String distance;
        private String gmFlag;
        private String exFlag;
        private String spFlag;

        public BusinessClickListener(String businessId, String projectType,
                                     String distance,String gmFlag,String exFlag,String spFlag) {
            this.businessId = businessId;
            this.projectType = projectType;
            this.distance = distance;
            this.gmFlag = gmFlag;
            this.exFlag = exFlag;
            this.spFlag = spFlag;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("businessId", businessId);
            bundle.putString("projectType", projectType);
            bundle.putString("distance", distance);
            // The tag flags travel under the short keys gm, ex and sp.
            bundle.putString("gm",gmFlag);
            bundle.putString("ex",exFlag);
            bundle.putString("sp",spFlag);
            intent.putExtras(bundle);
            intent.setClass(context, BusinessInfoActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Static, so it keeps no reference to the adapter. One is created per inflated row and stored
     * as that row's tag.
     */
    private static class ViewHolder {
        private TextView nameText;
        private TextView nameDescText;
        private TextView addressText;
        private TextView distanceText;
        private ImageView coverImage;
        private ImageView tagT;
        private ImageView tagZh;
        private ImageView tagHistory;
        private TextView scoreText;
        private TextView price2Text;
        private TextView price1Text;
        private TextView minPriceText;
        private TextView minPrice0Text;
        private TextView minPrice2Text;
        private TextView attContentText;
        private RatingBar ratingBar;
        private ImageView tagPrivilege;
        private LinearLayout businessItemView;
        private LinearLayout price1View;
        private View priceLine;
    }
}
