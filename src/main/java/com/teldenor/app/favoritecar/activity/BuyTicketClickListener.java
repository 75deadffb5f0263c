/*
 * Dialog button handler that dismisses the dialog and opens BuyTicketActivity for the prize
 * activity's ticket.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BuyTicketClickListener implements DialogInterface.OnClickListener {
    /**
     * The ticket fields are read from this activity at click time, not when the listener is built,
     * so they reflect values set after construction.
     */
    final PrizeActivity activity;

    BuyTicketClickListener(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity, BuyTicketActivity.class);
        // BuyTicketActivity reads these extras by these keys.
        intent.putExtra("businessId", this.activity.ticketBusinessId);
        intent.putExtra("projectId", this.activity.ticketProjectId);
        intent.putExtra("payPrice", this.activity.ticketPayPrice);
        this.activity.startActivity(intent);
    }
}
