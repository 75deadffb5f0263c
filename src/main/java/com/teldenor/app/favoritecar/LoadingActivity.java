package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher: a splash that moves on to the main screen after a moment or on a tap.
 */
public class LoadingActivity extends Activity {

	Handler handler;
	/**
	 * Guards against a second start when both the timer and the tap fire.
	 */
	private boolean started;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// Created on the main thread, so messages from the delay thread are handled on the UI
		// thread.
		handler = new Handler(new LoadingHandlerCallback(this));
		findViewById(R.id.button_logn).setOnClickListener(new LoadingButtonClickListener(this));
		new Thread(new SplashDelayRunnable(this)).start();
	}

	void startMainActivity() {
		if (started) {
			return;
		}
		started = true;
		startActivity(new Intent(this, MainActivity.class));
		// Finished so that back from the main screen does not return to the splash.
		finish();
	}
}
