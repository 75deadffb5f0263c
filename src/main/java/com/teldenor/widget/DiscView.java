/*
 * Builds a composite gauge from an inflated layout holding a CircleView, a title and a value text,
 * configures the circle from XML attributes and animates the shown value up from zero. Every
 * constructor runs initView, which inflates the layout into this frame and looks up the children
 * before applyAttributes, because the attribute reads use the circle view's current fields as
 * defaults. Each setValue call replaces the animator and attaches an AnimatorUpdater, which writes
 * the circle value and the value text on every frame.
 */
package com.teldenor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

/**
 * a composed view, consists of a CircleView, a title and a value text.
 */
public class DiscView extends FrameLayout {

	CircleView circleView;

	private TextView titleView;

	private Context context;

	TextView valueView;

	private ValueAnimator animator;

	public DiscView(Context context) {
		super(context);
		initView(context, null);
	}

	public DiscView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DiscView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	/*
	 * initial elements, and set properties.
	 */
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		// Starts with an idle animator so the first setValue call can ask isRunning without a null
		// check.
		animator = ValueAnimator.ofInt(0, 0);
		View root = LayoutInflater.from(context).inflate(
				R.layout.view_disc_layout, this, true);
		circleView = (CircleView) root.findViewById(R.id.circle_view);
		titleView = (TextView) root.findViewById(R.id.head_title);
		valueView = (TextView) root.findViewById(R.id.value_content);
		applyAttributes(context, attrs);
	}

	/*
	 * apply attributes set to elements , if not set then has default
	 * implementation values.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DiscView);
		// values, defaulting to the circle view's current ones
		circleView.paintWidth = typedArray.getDimensionPixelSize(R.styleable.DiscView_paintWidth,
				circleView.paintWidth);
		circleView.circleMode = typedArray.getInt(R.styleable.DiscView_circleMode, circleView.circleMode);
		circleView.transparentCentre = typedArray.getBoolean(R.styleable.DiscView_transparentCentre,
				circleView.transparentCentre);
		circleView.transparentRadius = typedArray.getDimensionPixelSize(R.styleable.DiscView_transparentRadius,
				circleView.transparentRadius);
		circleView.radiusColor = typedArray.getColor(R.styleable.DiscView_radiusColor, circleView.radiusColor);
		circleView.indicatorShow = typedArray.getBoolean(R.styleable.DiscView_indicatorShow,
				circleView.indicatorShow);
		circleView.indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.DiscView_indicatorRadius,
				circleView.indicatorRadius);
		// Unlike the fields above, bottom circle visibility, start angle and angle span fall back
		// to fixed defaults (false, 0 and 360) instead of the circle view's current values.
		circleView.bottomCircleShow = typedArray.getBoolean(R.styleable.DiscView_bottomCircleShow, false);
		Drawable dr = typedArray.getDrawable(R.styleable.DiscView_indicator);
		Bitmap indicatorBitmap = null;
		if (dr != null)
			indicatorBitmap = DrawableUtils.toBitmap(dr);
		circleView.startRotateAngle = typedArray.getInteger(R.styleable.DiscView_startRotateAngle, 0);
		circleView.rotateAngleSpan = typedArray.getInteger(R.styleable.DiscView_rotateAngleSpan, 360);
		// Recycling comes only after every attribute is read, and by then the indicator drawable
		// has already been turned into a bitmap.
		typedArray.recycle();
		// apply values
		circleView.setStrokenWidth(circleView.paintWidth);
		circleView.setCircleMode(circleView.circleMode);
		circleView.setRadiusColor(circleView.radiusColor);
		circleView.setIndicator(circleView.indicatorShow,
				circleView.indicatorRadius);
		circleView.setBottomCircleShow(circleView.bottomCircleShow);
		circleView.setIndicatorBit(indicatorBitmap);
		circleView.setStartRotateAngle(circleView.startRotateAngle);
		circleView.setAngleRotateSpan(circleView.rotateAngleSpan);
	}

	/**
	 * animate to value
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		// Defaults the duration to 1100 ms.
		setValue(value, 1100);
	}

	/**
	 * animate to value with time duration
	 * 
	 * @param value
	 * @param duration
	 */
	public void setValue(int value, int duration) {
		// Cancels a running animation so that only one animator drives the views; the new one
		// restarts from zero, not from the value currently shown.
		if (animator.isRunning()) {
			animator.cancel();
			circleView.clearAnimation();
		}
		animator = ValueAnimator.ofInt(0, value);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(duration);
		animator.start();
		// The listener is added after start() and belongs only to this new animator; the cancelled
		// one stops sending updates, so its old listener no longer writes to the views.
		animator.addUpdateListener(new AnimatorUpdater(this));
	}

}
