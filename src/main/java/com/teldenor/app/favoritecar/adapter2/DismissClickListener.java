/*
 * Handles the cancel dialog's negative button with a no-op; the dialog still closes, because
 * clicking an AlertDialog button dismisses it.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    final CancelBookClickListener owner;

    DismissClickListener(CancelBookClickListener owner) {
        this.owner = owner;
    }
}
