package com.teldenor.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Auto play of a CyclePagerView: message 0 moves to the next page and comes back after 5 s.
 */
class CycleHandler extends Handler {
	final CyclePagerView pagerView;

	CycleHandler(CyclePagerView pagerView) {
		this.pagerView = pagerView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			pagerView.viewPager.setCurrentItem(pagerView.viewPager.getCurrentItem() + 1);
			// Sends itself again, so one message 0 keeps paging until it is removed.
			sendEmptyMessageDelayed(0, 5000);
		}
	}
}
