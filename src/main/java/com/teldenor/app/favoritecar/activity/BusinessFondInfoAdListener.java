/*
 * Restarts the business detail screen's ad banner auto-scroll whenever one of its items is tapped,
 * ignoring which item was tapped, by reaching the pager through the stored activity.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.widget.CycleViewPager;

class BusinessFondInfoAdListener implements CycleViewPager.OnItemClickListener {

	final BusinessFondInfoActivity activity;
	
	BusinessFondInfoAdListener(BusinessFondInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(ADInfo info, int position, View view) {
		activity.adPager.resetAutoScroll();
	}
	
}
