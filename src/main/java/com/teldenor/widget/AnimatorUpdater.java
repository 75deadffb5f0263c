/*
 * Each animation frame, passes the animated int times 2.4 to the circle view (50 gives 120) and
 * shows the unscaled value as text.
 */
package com.teldenor.widget;

import android.animation.ValueAnimator;

class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
	final DiscView disc;

	AnimatorUpdater(DiscView disc) {
		this.disc = disc;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int value = Integer.parseInt(String.valueOf(animation
				.getAnimatedValue()));
		disc.circleView.setValue((int) (value * 2.4));
		disc.valueView.setText(value + "");
	}
}
