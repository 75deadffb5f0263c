/*
 * Waits on whatever thread runs it and then signals the loading screen.
 */
package com.teldenor.app.favoritecar;

class SplashDelayRunnable implements Runnable {
	final LoadingActivity activity;

	SplashDelayRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// After 1600 ms, message 0 makes LoadingHandlerCallback open the main activity; an
			// interrupt skips the message.
			Thread.sleep(1600L);
			activity.handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
