/*
 * Opens a detail screen for the tapped entry of the car wash card activity's cards list. It picks
 * the target activity from the card's projectType and passes businessId, projectType and distance
 * as extras.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.favoritecar.model.MerchantInfoModel;

class CarWashItemClickListener implements AdapterView.OnItemClickListener {
	final CarWashCardActivity activity;
	
	CarWashItemClickListener(CarWashCardActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		new MerchantInfoModel.RecordList().businessId = activity.cards.get(position).getBusinessId();
		Intent infoActivity = null;
		// Business id "9999" opens nothing, and neither does a projectType other than 1 to 5.
		if (!activity.cards.get(position).getBusinessId().equals("9999")) {
			if ("1".equals(activity.cards.get(position).getProjectType()) || "2".equals(activity.cards.get(position).getProjectType())
					|| "3".equals(activity.cards.get(position).getProjectType()) ) {
				// Types "1", "2" and "3" open BusinessInfoActivity; "4" and "5" open
				// BusinessFondInfoActivity.
				infoActivity = new Intent(activity, BusinessInfoActivity.class);
				
			} else if ("4".equals(activity.cards.get(position).getProjectType()) || "5".equals(activity.cards.get(position).getProjectType())) {
				infoActivity = new Intent(activity, BusinessFondInfoActivity.class);
			}
			if (infoActivity == null) {
				return;
			}
	    // All three extras come from the card at the tapped position, so that position must index
	    // the same list the adapter shows.
	    Bundle bundle=new Bundle();
		  bundle.putString("businessId", activity.cards.get(position).getBusinessId());
	    bundle.putString("projectType", activity.cards.get(position).getProjectType());
	    bundle.putString("distance", activity.cards.get(position).getDistance());
	    infoActivity.putExtras(bundle);
	    activity.startActivity(infoActivity);
		} 
	}
}
