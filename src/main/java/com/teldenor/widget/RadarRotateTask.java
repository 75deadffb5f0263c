package com.teldenor.widget;

class RadarRotateTask implements Runnable {
	final RadarView radarView;

	RadarRotateTask(RadarView radarView) {
		this.radarView = radarView;
	}

	@Override
	public void run() {
		// The task posts itself again every 130 ms, so rotation goes on until it is removed from
		// the handler.
		radarView.angle = (radarView.angle + radarView.rotateStep) % 360;
		radarView.matrix.postRotate(radarView.rotateStep, radarView.viewWidth / 2, radarView.viewHeight / 2);
		radarView.invalidate();
		radarView.handler.postDelayed(radarView.rotateTask, 130L);
		// Scanning events come at most once per full turn of ticks, and only on ticks that are a
		// multiple of rotateStep; the finish comes once and ends the scan while the sweep turns on.
		if (radarView.scanning && radarView.tickCount <= 360 / radarView.rotateStep) {
			if (radarView.scanListener != null && radarView.tickCount % radarView.rotateStep == 0
					&& radarView.scanIndex < radarView.scanTotal) {
				radarView.scanListener.onScanStep(radarView.scanIndex, radarView.angle);
				radarView.scanIndex++;
			} else if (radarView.scanListener != null && radarView.scanIndex == radarView.scanTotal) {
				radarView.scanListener.onScanFinished();
				radarView.scanning = false;
			}
			radarView.tickCount++;
		}
	}
}
