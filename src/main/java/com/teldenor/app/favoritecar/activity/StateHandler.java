package com.teldenor.app.favoritecar.activity;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {

	final StateActivity stateActivity;

	StateHandler(StateActivity stateActivity) {
		this.stateActivity = stateActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Counts down once per second; at zero it resets to 10 and calls requestCarState instead
			// of scheduling the next tick.
			stateActivity.countdown--;
			if (stateActivity.countdown <= 0) {
				stateActivity.countdown = 10;
				stateActivity.requestCarState();
			} else {
				stateActivity.handler.sendEmptyMessageDelayed(1, 1000);
			}
			// Shown as two digits, e.g. 9 becomes "09".
			stateActivity.refreshView.setText(String.format("%02d", stateActivity.countdown));
		}
		super.handleMessage(msg);
	}
}
