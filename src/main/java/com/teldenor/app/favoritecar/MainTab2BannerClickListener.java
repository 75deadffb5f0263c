/*
 * Turns a banner page event in the second tab into navigation. It reads the type and the link at
 * the same index from the tab's parallel lists, which MainTab2BannerResponseListener fills.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;

import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.widget.CyclePagerView;

/**
 * Handles banner taps by the type stored in adTypes at the same index: "1" opens
 * adLinkUrls[index] as a URL in BannerActivity, and "2" opens Convert_Code.
 */
class MainTab2BannerClickListener implements CyclePagerView.PageChangeCallback {
    final MainTab2 tab;

    MainTab2BannerClickListener(MainTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onPageChanged(int index) {
        // index must be valid for adTypes, and for type "1" also for adLinkUrls, otherwise get
        // throws; types other than "1" and "2" start nothing.
        if ("1".equalsIgnoreCase(tab.adTypes.get(
                index))) {
            Intent intent = new Intent(tab.getActivity(),
                    BannerActivity.class);
            intent.putExtra("url", tab.adLinkUrls
                    .get(index));
            tab.startActivity(intent);
        } else if ("2".equalsIgnoreCase(tab.adTypes
                .get(index))) {
            // Convert_Code is started here only when this returns false; when it returns true,
            // this listener starts nothing more.
            if (!LoginActivity.redirectToLoginIfNeeded(
                    tab.getActivity(),
                    Convert_Code.class)) {
                Intent intent = new Intent(tab.getActivity(),
                        Convert_Code.class);
                tab.startActivity(intent);
            }
        }
    }
}
