/*
 * Opens the system dialer with the rescue number filled in once the confirm button is pressed.
 * ACTION_DIAL only fills the number, so the user still places the call.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
    final CallConfirmClickListener outer;
    final RescueActivity.RescueInfo info;

    DialPhoneClickListener(CallConfirmClickListener outer, RescueActivity.RescueInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Prefixing "tel:" forms the dial URI; for example, a phone of "12345" gives tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.activity.startActivity(intent);
    }
}
