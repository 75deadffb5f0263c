package com.teldenor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radar sweep that runs from the start, while a check is in progress.
 */
public class ScanView extends RadarView {

	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The sweep starts at construction; stopAnimation ends it.
		startScan();
	}

	public void stopAnimation() {
		stop();
	}
}
