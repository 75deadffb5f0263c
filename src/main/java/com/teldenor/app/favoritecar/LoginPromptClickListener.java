/*
 * Dialog button handler that dismisses the prompt and opens LoginActivity from the activity
 * hosting the owner's tab.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldenor.app.favoritecar.activity.LoginActivity;

class LoginPromptClickListener implements DialogInterface.OnClickListener {

    final CouponClickListener owner;

    LoginPromptClickListener(CouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // The same getActivity() result is the Intent's context and the one that starts the new
        // activity.
        Intent intent = new Intent(owner.tab.getActivity(), LoginActivity.class);
        owner.tab.getActivity().startActivity(intent);
    }
}
