/*
 * Answers location permission requests from web pages in BannerActivity. If the activity is
 * finishing, the request is denied at once. Otherwise a dialog asks the user: OK grants, while the
 * Cancel button or cancelling the dialog denies. Every answer passes false for retain, so the
 * choice is not remembered and the next request prompts again.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {

    final BannerActivity bannerActivity;

    GeolocationChromeClient(BannerActivity bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // No dialog is built for a finishing activity; the page receives a denial without any
        // prompt.
        if (bannerActivity.isFinishing()) {
            callback.invoke(origin, false, false);
        } else {
            new AlertDialog.Builder(bannerActivity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
