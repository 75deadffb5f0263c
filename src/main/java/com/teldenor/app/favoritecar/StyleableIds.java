package com.teldenor.app.favoritecar;

/**
 * Attribute sets for custom views, in index order (ids ascend as declared in attrs.xml).
 */
public class StyleableIds {
	/** 0 rotateAngleSpan ... 10 paintWidth, as DiscView reads them. */
	public static final int[] DiscView = { R.attr.rotateAngleSpan, R.attr.bottomCircleShow,
			R.attr.circleMode, R.attr.indicator, R.attr.indicatorRadius, R.attr.indicatorShow,
			R.attr.transparentRadius, R.attr.transparentCentre, R.attr.startRotateAngle,
			R.attr.radiusColor, R.attr.paintWidth };
}
