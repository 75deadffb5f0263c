package com.teldenor.app.favoritecar;

import android.content.Intent;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.widget.CyclePagerView;

/**
 * Acts on the banner at the given index by its type; bannerTypes and bannerUrls must follow the
 * page order.
 */
class MainTab0BannerClickListener implements CyclePagerView.PageChangeCallback {

	final MainTab0 tab;

	MainTab0BannerClickListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onPageChanged(int index) {
		// Type "1" opens the banner page with the stored mobile number appended, so the URL must
		// already contain a query; "2" opens the code screen after a login check.
		if ("1".equalsIgnoreCase(tab.bannerTypes.get(index))) {
			Intent intent = new Intent(tab.getActivity(), BannerActivity.class);
			PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
			intent.putExtra("url", tab.bannerUrls.get(index) + "&h5_mobileNo="
					+ store.get("mobile", String.class));
			tab.startActivity(intent);
		} else if ("2".equalsIgnoreCase(tab.bannerTypes.get(index))
				&& !LoginActivity.redirectToLoginIfNeeded(tab.getActivity(), Convert_Code.class)) {
			Intent intent = new Intent(tab.getActivity(), Convert_Code.class);
			tab.startActivity(intent);
		}
	}
}
