/*
 * Draws a fixed grid of three rings and a cross, then a 60 degree sweep wedge transformed by
 * matrix. The scan fields are shared with RadarRotateTask, which the view posts on its Handler.
 * startScan and stopScan only reset the counters and post or remove that task.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar: rings and a cross, with a sweep that RadarRotateTask turns while a scan
 * runs.
 */
public class RadarView extends View {
	int angle;
	int rotateStep = 10;
	int viewWidth;
	int viewHeight;
	int tickCount;
	int scanIndex;
	int scanTotal;
	boolean scanning;
	Matrix matrix = new Matrix();
	Handler handler = new Handler();
	Runnable rotateTask = new RadarRotateTask(this);
	ScanListener scanListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startScan() {
		scanning = true;
		tickCount = 0;
		scanIndex = 0;
		// Removing the task first keeps a second startScan from running two rotate loops at once.
		handler.removeCallbacks(rotateTask);
		handler.post(rotateTask);
	}

	public void stopScan() {
		scanning = false;
		handler.removeCallbacks(rotateTask);
	}

	public void stop() {
		stopScan();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = viewWidth / 2f;
		float cy = viewHeight / 2f;
		// The 2 px margin keeps the outer ring's stroke inside the view. The size comes from
		// onSizeChanged.
		float radius = Math.min(cx, cy) - 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0, 160, 80));
		for (int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, radius * i / 3, paint);
		}
		canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
		canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(90, 0, 200, 100));
		// The matrix is applied only after the grid is drawn, so it moves the sweep alone.
		canvas.concat(matrix);
		// Before any transform, the wedge runs from -60 to 0 degrees, ending at three o'clock.
		// useCenter makes it a pie slice.
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -60, 60, true, paint);
	}

	/** Scan progress: one step per sector, then the end. */
	public interface ScanListener {
		void onScanStep(int index, int angle);

		void onScanFinished();
	}
}
