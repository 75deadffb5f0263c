package com.teldenor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that runs a page transformer while scrolling. Its pages fill the width, so the
 * current page is always the centred one.
 */
public class CenterViewPager extends ViewPager {
	private PageTransformer pageTransformer;

	public CenterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentItemInCenter(int item) {
		setCurrentItem(item);
	}

	/** Nothing to lock: with full-width pages the current page is already centred. */
	public void enableCenterLock() {
	}

	/** Drawing order is kept as is, whatever reverseDrawingOrder says. */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		// The transformer runs only from onPageScrolled, so pages keep their look until the next
		// scroll.
		pageTransformer = transformer;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		for (int i = 0; pageTransformer != null && i < getChildCount(); i++) {
			View page = getChildAt(i);
			// Position is counted in page widths. A page whose left edge is one width right of the
			// scroll offset gets 1, and the settled current page gets 0.
			pageTransformer.transformPage(page, (float) (page.getLeft() - getScrollX()) / getWidth());
		}
	}

	/** Position is the page's offset from the centre in page widths: 0 centred, -1 left, 1 right. */
	public interface PageTransformer {
		void transformPage(View page, float position);
	}
}
