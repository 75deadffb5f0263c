/*
 * A dialog button listener for BusinessInfoActivity whose onClick does nothing. It holds a
 * reference to the activity but never reads it.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class BusinessInfoDialogClickListener
        implements DialogInterface.OnClickListener {
    final BusinessInfoActivity activity;

    BusinessInfoDialogClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no action for this button
    }
}
