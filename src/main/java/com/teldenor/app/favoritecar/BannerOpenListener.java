/*
 * Dialog button callback that starts BannerActivity from the fragment's activity and passes the
 * stored URL as the "url" extra. It ignores which button was pressed.
 */
package com.teldenor.app.favoritecar;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;

import com.teldenor.app.favoritecar.activity.BannerActivity;

class BannerOpenListener implements DialogInterface.OnClickListener {
	final Fragment tab;
	final String url;
	
	BannerOpenListener(Fragment tab, String url) {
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
