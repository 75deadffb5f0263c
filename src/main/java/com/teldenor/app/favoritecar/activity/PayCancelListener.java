/*
 * When sharing is cancelled on the pay screen, returns RESULT_OK, closes the screen and opens a
 * follow-up screen chosen by orderType.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Intent;

import com.teldenor.app.favoritecar.WeChatShareHelper;

class PayCancelListener implements WeChatShareHelper.ShareCancelListener {
    final PayActivity activity;

    PayCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // finish() does not end this method, so the follow-up screen below still starts.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

        Intent resultIntent;

        // orderType must be non-null; types 1 and 3 open consumption details for orderNo, 2 opens
        // BookActivity, and any other value opens nothing.
        if (activity.orderType.equals("1") || activity.orderType.equals("3")) {
            resultIntent = new Intent(activity, ConsumptionDetailActivity.class);
            resultIntent.putExtra("orderNo", activity.orderNo);
            activity.startActivity(resultIntent);
        } else if (activity.orderType.equals("2")) {
            resultIntent = new Intent(activity, BookActivity.class);
            activity.startActivity(resultIntent);
        }
    }

}
