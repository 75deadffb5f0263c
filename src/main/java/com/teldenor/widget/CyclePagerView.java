package com.teldenor.widget;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that drives a ViewPager of image pages with an indicator bar; pageViews is expected to
 * carry two extra entries beyond the real pages, so the dot count is size - 2.
 */
public class CyclePagerView extends Fragment {
	PageChangeCallback listener;
	ViewPager viewPager;

	/**
	 * Replaced wholesale by bindPager; the adapter and page listener read whatever list is
	 * current.
	 */
	List<ImageView> pageViews = new ArrayList<ImageView>();
	private List<String> titles = new ArrayList<String>();
	private Activity activity;
	private ImageView[] indicatorImages;

	private LinearLayout indicatorBar;

	private final long autoScrollDelay = 5000;

	public CyclePagerView() {

	}

	/**
	 * Auto play runs through this handler with message code 0; onHiddenChanged starts and stops it
	 * with the same code.
	 */
	Handler handler = new CycleHandler(this);

	/**
	 * Marks only the dot at position as selected; position must already be reduced into
	 * 0..indicatorImages.length-1.
	 */
	private void updateIndicator(int position) {
		for (int i = 0; i < indicatorImages.length; i++) {
			indicatorImages[i]
					.setImageResource(i == position ? R.drawable.icon_point_pre
							: R.drawable.icon_point);
		}
	}

	/**
	 * Builds one 14x14 px dot per real page, with 8 px right spacing, and selects the first; with
	 * fewer than three entries in pageViews the array is empty and indexing dot 0 throws.
	 */
	private void setupIndicator(Activity activity) {
		indicatorImages = new ImageView[pageViews.size() - 2];
		for (int i = 0; i < pageViews.size() - 2; i++) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					14, 14);
			layoutParams.rightMargin = 8;
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(R.drawable.icon_point);
			indicatorBar.addView(imageView);
			indicatorImages[i] = imageView;

		}
		indicatorImages[0].setImageResource(R.drawable.icon_point_pre);
	}

	/**
	 * Starts at item 0 and only wires the page listener and auto play when there are more than
	 * three entries, i.e. at least two real pages.
	 */
	private void setupPager() {
		viewPager.setAdapter(new CyclePagerAdapter());
		viewPager.setCurrentItem(0);
		if (pageViews.size() > 3) {
			viewPager.setOnPageChangeListener(new PageChangeListener());
			// begin auto play
			handler.sendEmptyMessageDelayed(0, autoScrollDelay);
		}
	}

	/**
	 * A null page list only shows the stub background: no indicator, pager adapter or auto play is
	 * set up.
	 */
	public void bindPager(Activity activity, View v, List<ImageView> pageViews,
			PageChangeCallback listener) {
		viewPager = (ViewPager) v.findViewById(R.id.guid_page_PagerView);
		if (pageViews == null) {
			viewPager.setBackgroundResource(R.drawable.icon_stub);
		} else {

			indicatorBar = (LinearLayout) v
					.findViewById(R.id.gid_page_indicator_bar);
			this.pageViews = pageViews;
			this.listener = listener;
			this.activity = activity;
			setupIndicator(activity);
			setupPager();
		}

	}

	public class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Reports an effectively endless count so paging never hits an end; instantiateItem
			// maps positions back onto the real pages with a modulus.
			return Integer.MAX_VALUE;
		}

		/**
		 * Left empty because the same page views are reused for many positions; instantiateItem
		 * detaches a view from its old parent before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		public Object instantiateItem(ViewGroup container, final int position) {
			// With more than four entries, positions cycle over the first size - 2 views, e.g. 6
			// entries give 4 pages and position 9 shows page 1; otherwise all entries cycle, so one
			// or two pages with their copies (first, then last) never put one view on two neighbouring
			// positions.
			View view = pageViews.size() > 4 ? pageViews
					.get(position % (pageViews.size() - 2)) : pageViews
					.get(position % (pageViews.size()));
			ViewParent parent = view.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}
			container.addView(view);
			view.setOnClickListener(new PageClickListener(this, position));
			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Reports a tap on a page with the index of the real page it shows.
	 */
	class PageClickListener implements View.OnClickListener {
		final int position;

		PageClickListener(CyclePagerAdapter adapter, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			listener.onPageChanged(position % (pageViews.size() - 2));
		}
	}

	public interface PageChangeCallback {
		void onPageChanged(int position);
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Same reduction as instantiateItem, so the highlighted dot matches the page shown.
			updateIndicator(position % (pageViews.size() - 2));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && pageViews.size() > 3) {
			// Restarts auto play after the same delay used at setup, where setupPager started it.
			handler.sendEmptyMessageDelayed(0, autoScrollDelay);
		} else {
			// Clears every pending auto play message while the fragment is hidden (none is pending
			// when auto play never started).
			while (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
		}
	}
}
