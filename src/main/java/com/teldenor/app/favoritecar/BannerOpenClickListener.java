package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldenor.app.favoritecar.activity.BannerActivity;

/**
 * MainTab0's twin of BannerOpenListener: opens the notice link in BannerActivity.
 */
class BannerOpenClickListener implements DialogInterface.OnClickListener {
	final MainTab0 tab;
	final String url;

	BannerOpenClickListener(MainTab0 tab, String url) {
		this.tab = tab;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(tab.getActivity(), BannerActivity.class);
		i.putExtra("url", url);
		tab.startActivity(i);
	}
}
