package com.teldenor.app.favoritecar;

import android.content.Intent;

import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.widget.CyclePagerView;

/**
 * Handles clicks on banner pages, using the page index to pick the action.
 */
class MainTab3BannerClickListener implements CyclePagerView.PageChangeCallback {
	
	final MainTab3 tab;
	
	MainTab3BannerClickListener(MainTab3 tab) {
		this.tab = tab;
	}
	
	/**
	 * adTypes and adLinkUrls are read at the same index, so both lists must match the page
	 * order. Type "1" opens the URL in BannerActivity. Type "2" opens Convert_Code directly only
	 * when redirectToLoginIfNeeded returns false. Any other value does nothing.
	 */
	@Override
	public void onPageChanged(int currentPage) {
		// 外连
		if ("1".equalsIgnoreCase(tab.adTypes.get(currentPage))) {
			// 内嵌WebView
			Intent i = new Intent(tab.getActivity(), BannerActivity.class);
			// The URL is passed unchanged; MainTab0 instead appends the stored mobile number.
			i.putExtra("url", tab.adLinkUrls.get(currentPage));
			tab.startActivity(i);
		} else if ("2".equalsIgnoreCase(tab.adTypes.get(currentPage))) {
			if (!LoginActivity.redirectToLoginIfNeeded(tab.getActivity(), Convert_Code.class)) {
				// 中创码
				Intent i = new Intent(tab.getActivity(), Convert_Code.class);
				tab.startActivity(i);
			}
		}
		
	}
}
