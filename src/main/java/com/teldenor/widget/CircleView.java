/*
 * Draws one gauge with Canvas.drawArc. Each setter stores a field and invalidates, and onDraw
 * works out the geometry again from the current size on every draw. Angles are in degrees,
 * clockwise from three o'clock. The track covers rotateAngleSpan, the value arc sweeps value, and
 * the indicator sits where the value arc ends.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge arc: an optional faint track over the whole span, the value arc from the
 * start angle, and an optional indicator at its end. Circle mode 0 draws rings, any other mode
 * filled sectors; a transparent centre leaves a hole of transparentRadius.
 */
public class CircleView extends View {
	int paintWidth = 20;
	int circleMode = 0;
	boolean transparentCentre = false;
	int transparentRadius = 0;
	int radiusColor = Color.rgb(46, 179, 232);
	boolean indicatorShow = false;
	int indicatorRadius = 10;
	boolean bottomCircleShow = false;
	int startRotateAngle = 0;
	int rotateAngleSpan = 360;
	/**
	 * Image for the indicator. When it is null, a filled dot of indicatorRadius is drawn in the
	 * arc colour instead.
	 */
	private Bitmap indicatorBit;
	/** Swept angle of the value arc, in degrees. */
	private int value;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokenWidth(int width) {
		paintWidth = width;
		invalidate();
	}

	public void setCircleMode(int mode) {
		circleMode = mode;
		invalidate();
	}

	public void setRadiusColor(int color) {
		radiusColor = color;
		invalidate();
	}

	public void setIndicator(boolean show, int radius) {
		indicatorShow = show;
		indicatorRadius = radius;
		invalidate();
	}

	public void setBottomCircleShow(boolean show) {
		bottomCircleShow = show;
		invalidate();
	}

	public void setIndicatorBit(Bitmap bitmap) {
		indicatorBit = bitmap;
		invalidate();
	}

	public void setStartRotateAngle(int angle) {
		startRotateAngle = angle;
		invalidate();
	}

	public void setAngleRotateSpan(int span) {
		rotateAngleSpan = span;
		invalidate();
	}

	public void setValue(int value) {
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Shrinks the radius so that half the stroke and the indicator still fit inside the view.
		// For a 200 by 200 view with stroke 20 and indicator 10, the radius is 100 - 10 - 10 = 80.
		float radius = Math.min(cx, cy) - paintWidth / 2f - indicatorRadius;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		if (transparentCentre) {
			Path hole = new Path();
			hole.addCircle(cx, cy, transparentRadius, Path.Direction.CW);
			// DIFFERENCE removes the hole from the clip for the rest of this draw, so every arc
			// below skips it.
			canvas.clipPath(hole, Region.Op.DIFFERENCE);
		}
		paint.setStrokeWidth(paintWidth);
		// The style is set on every draw because the indicator branch leaves the shared paint in
		// FILL.
		paint.setStyle(circleMode == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		if (bottomCircleShow) {
			paint.setColor(Color.argb(50, Color.red(radiusColor), Color.green(radiusColor), Color.blue(radiusColor)));
			canvas.drawArc(oval, startRotateAngle, rotateAngleSpan, circleMode != 0, paint);
		}
		paint.setColor(radiusColor);
		canvas.drawArc(oval, startRotateAngle, value, circleMode != 0, paint);
		if (indicatorShow) {
			// cos and sin, with the y axis pointing down, turn clockwise just as drawArc does, so
			// the point lands on the arc's end. A value of 90 from start 0 puts it straight below
			// the centre.
			double end = Math.toRadians(startRotateAngle + value);
			float x = (float) (cx + radius * Math.cos(end));
			float y = (float) (cy + radius * Math.sin(end));
			if (indicatorBit != null) {
				// Offset by half the bitmap size so the image is centred on the arc end.
				canvas.drawBitmap(indicatorBit, x - indicatorBit.getWidth() / 2f, y - indicatorBit.getHeight() / 2f, null);
			} else {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, indicatorRadius, paint);
			}
		}
	}
}
