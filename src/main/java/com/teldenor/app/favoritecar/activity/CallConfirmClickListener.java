/*
 * Asks the user to confirm before dialling the phone number carried by the clicked view's tag.
 * Confirming passes that same info to DialPhoneClickListener, which opens the dialer; cancelling
 * goes to RescueCallCancelListener. The activity reference is kept so the dialog and the later
 * dial intent use it.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.AlertDialog;
import android.view.View;

class CallConfirmClickListener implements View.OnClickListener {
    final RescueActivity activity;

    CallConfirmClickListener(RescueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each clicked view must carry a RescueActivity.RescueInfo as its tag; any other tag
        // throws ClassCastException.
        final RescueActivity.RescueInfo info = (RescueActivity.RescueInfo) v.getTag();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("温馨提示");
        dialog.setMessage("请确认是否拨打：" + info.phone);
        dialog.setPositiveButton("确定", new DialPhoneClickListener(this, info))
                .setNegativeButton("取消", new RescueCallCancelListener(this))
                .show();
    }
}
