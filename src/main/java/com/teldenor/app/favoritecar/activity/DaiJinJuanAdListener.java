/*
 * Restarts the voucher screen's banner auto-scroll whenever a banner item is tapped, regardless of
 * which item or position it was.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.widget.CycleViewPager;

class DaiJinJuanAdListener implements CycleViewPager.OnItemClickListener {

	final DaiJinJuanActivity activity;
	
	DaiJinJuanAdListener(DaiJinJuanActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(ADInfo info, int position, View view) {
		activity.cycleViewPager.resetAutoScroll();
	}
}
