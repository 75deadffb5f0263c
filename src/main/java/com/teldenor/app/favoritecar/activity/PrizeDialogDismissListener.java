/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the
 * PrizeActivity it holds is left untouched.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;

class PrizeDialogDismissListener implements DialogInterface.OnClickListener {
    final PrizeActivity prizeActivity;

    PrizeDialogDismissListener(PrizeActivity prizeActivity) {
        this.prizeActivity = prizeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
