package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BuyTicketClickListener implements DialogInterface.OnClickListener {
    final PrizeActivity activity;

    BuyTicketClickListener(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed before starting the next screen so it does not stay attached to
        // the activity.
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity, BuyTicketActivity.class);
        // The extras are filled from the activity's win fields under different key names;
        // BuyTicketActivity reads them by these keys, so keys and sources must stay paired as
        // written.
        intent.putExtra("businessId", this.activity.winLevel);
        intent.putExtra("projectId", this.activity.winName);
        intent.putExtra("payPrice", this.activity.winImageUrl);
        this.activity.startActivity(intent);
    }
}
