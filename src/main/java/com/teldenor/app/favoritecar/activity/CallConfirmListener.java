package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the merchant call dialog: opens the dialer with the merchant's phone.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    final BusinessFondInfoActivity activity;

    CallConfirmListener(BusinessFondInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // phone is read at click time. ACTION_DIAL only fills in the dialer and does not place the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
