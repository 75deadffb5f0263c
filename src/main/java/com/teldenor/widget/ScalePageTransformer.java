package com.teldenor.widget;

import android.annotation.SuppressLint;
import android.view.View;

public class ScalePageTransformer implements CenterViewPager.PageTransformer {

	private static float minScale = 0.85f;
	
	private static float minAlpha = 0.5f;
	
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		// Scale goes from 1 at position 0 down to minScale at plus or minus 1, and alpha from 1
		// down to minAlpha.
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = minScale + (1 - minScale)
					* (1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// The shift moves shrunken pages towards the centre so the gap left by scaling is
			// partly closed.
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between minScale and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(minAlpha + (scaleFactor - minScale)
					/ (1 - minScale) * (1 - minAlpha));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}

}
