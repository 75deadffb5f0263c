/*
 * Shows a list of image views as banner pages, with one indicator dot per ADInfo. onPageSelected
 * and onClick both map a pager position back to its ADInfo through realIndex. Auto play is this
 * fragment run as a Runnable on its Handler: it moves on one page and posts itself again.
 */
package com.teldenor.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.ADInfo;

import java.util.List;

/**
 * Banner fragment. The views come as [last, a..., first]; with cycle on, resting on either copy
 * jumps to the real page it shows, so paging never ends. Auto play moves on every 5 s.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, Runnable {
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views;
	private List<ADInfo> infos;
	private OnItemClickListener listener;
	private boolean cycle;
	/**
	 * Auto play switch. It is read only when start runs, so set it before calling start.
	 */
	private boolean wheel;
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(this);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setWheel(boolean wheel) {
		this.wheel = wheel;
	}

	public void setAutoPlay(boolean wheel) {
		setWheel(wheel);
	}

	public void setAutoScroll(boolean wheel) {
		setWheel(wheel);
	}

	/**
	 * onCreateView must have run first, because this fills indicatorLayout. setCycle must also be
	 * called first, because the start page depends on it. With cycle on, the views list holds the
	 * two extra copies, so three ads come as five views.
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, OnItemClickListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		indicatorLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setPadding(4, 0, 4, 0);
			indicatorLayout.addView(dot);
		}
		for (ImageView view : views) {
			view.setOnClickListener(this);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return CycleViewPager.this.views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(CycleViewPager.this.views.get(position));
				return CycleViewPager.this.views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Position 1 is the first real page when the copies are present. The page listener is
		// attached only afterwards, so onPageSelected is called by hand to light the first dot.
		viewPager.setCurrentItem(cycle ? 1 : 0);
		viewPager.setOnPageChangeListener(this);
		onPageSelected(viewPager.getCurrentItem());
	}

	/** Restarts the auto play timer when auto play is on. */
	public void start() {
		// Removing the pending step before posting keeps repeated calls from stacking several
		// timers.
		handler.removeCallbacks(this);
		if (wheel) {
			handler.postDelayed(this, 5000);
		}
	}

	/**
	 * startPlay, startScroll, refresh, resetAutoScroll and handleItemClick each just restart the
	 * timer through start.
	 */
	public void startPlay() {
		start();
	}

	public void startScroll() {
		start();
	}

	public void refresh() {
		start();
	}

	public void resetAutoScroll() {
		start();
	}

	public void handleItemClick() {
		start();
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		// Posting itself again keeps the step going every 5 s until stopAutoScroll or
		// onDestroyView removes it.
		handler.postDelayed(this, 5000);
	}

	/** Index into the ADInfo list of the page at this pager position. */
	private int realIndex(int position) {
		// Adding infos.size before the modulo keeps the result non-negative for the leading copy.
		// With three ads, position 0 gives (0 - 1 + 3) % 3 = 2, the last ad, and position 4 gives
		// 0.
		return (position - (cycle ? 1 : 0) + infos.size()) % infos.size();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageResource(
					i == realIndex(position) ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int last = views.size() - 1;
		if (cycle && state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0) {
			// The jump waits until scrolling has settled and has no animation. It swaps the copy
			// for the real page showing the same image, so nothing visibly changes.
			viewPager.setCurrentItem(last - 1, false);
		} else if (cycle && state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == last) {
			viewPager.setCurrentItem(1, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// The tapped view's pager position is turned into its ADInfo index, so a tap on a copy
			// reports the real ad.
			int index = realIndex(views.indexOf(view));
			listener.onItemClick(infos.get(index), index, view);
		}
	}

	/** Tap on a banner page: the ADInfo, its index in the list and the tapped view. */
	public interface OnItemClickListener {
		void onItemClick(ADInfo info, int position, View imageView);
	}
}
