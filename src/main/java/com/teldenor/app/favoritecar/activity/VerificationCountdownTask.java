/*
 * One tick of the verification code countdown on the activity's get-code button. Each run either
 * shows the seconds left or, once the count reaches zero, restores the button label, re-enables it
 * and cancels the timer.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.favoritecar.R;

class VerificationCountdownTask implements Runnable {
    final CountdownTask owner;

    VerificationCountdownTask(CountdownTask owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // At zero the count is reset to 60 before the decrement below, so the next countdown
        // starts from 59.
        if (owner.remainingSeconds <= 0) {
            owner.remainingSeconds = 60;
            owner.owner.activity.getCodeButton.setEnabled(true);
            owner.owner.activity.getCodeButton.setText(owner.owner.activity.getString(R.string.register_get_verification_code));
            owner.owner.activity.timer.cancel();
        } else {
            owner.owner.activity.getCodeButton.setText(owner.owner.activity.getString(R.string.register_count_down, owner.remainingSeconds));
        }
        // The decrement runs on both branches, e.g. 5 is shown and the count becomes 4.
        owner.remainingSeconds--;
    }
}
