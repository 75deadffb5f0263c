/*
 * Stops the shop image carousel's auto-scroll as soon as any slide is tapped; the tapped item, its
 * position and its view are not used.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.widget.CycleViewPager;

/**
 * 商家轮播事件
 */
class AdClickListener implements CycleViewPager.OnItemClickListener {

	final ShippingActivity shippingActivity;

	AdClickListener(ShippingActivity shippingActivity) {
		this.shippingActivity = shippingActivity;
	}

	@Override
	public void onItemClick(ADInfo info, int position, View view) {
		//取消自动轮播
		shippingActivity.cycleViewPager.stopAutoScroll();
	}
}
