/*
 * Lays out every adapter item at once, with no recycling, so child index i is always adapter
 * position i. Scrolling moves the view's own scroll position rather than the children. Drags go
 * through scrollToOffset, flings through the Scroller and computeScroll, and taps are matched to a
 * child in content coordinates. A data change drops all children, and the next layout builds them
 * again.
 */
package com.teldenor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal row of all adapter items side by side, moved with the view's own scroll: drag,
 * fling and tap to click an item. Meant for short lists such as the days of a month.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private Scroller scroller = new Scroller(getContext());
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Emptying the children is what makes onLayout rebuild them from the adapter.
			removeAllViewsInLayout();
			requestLayout();
		}
	};
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					// Stops a running fling on touch. Returning true lets the detector receive the
					// rest of the gesture.
					scroller.forceFinished(true);
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					scrollToOffset(getScrollX() + (int) distanceX);
					return true;
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// The velocity is negated because the scroll position moves opposite to the
					// finger. The fling is bounded to 0 through maxScroll.
					scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
					invalidate();
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						// Adding scrollX turns the touch x into content coordinates, where the
						// children were laid out starting from 0.
						if (e.getX() + getScrollX() >= child.getLeft() && e.getX() + getScrollX() < child.getRight()) {
							performItemClick(child, i, adapter.getItemId(i));
						}
					}
					return true;
				}
			});

	public HorizontalListView(Context context) {
		super(context);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// The adapter must not be null. Calling onChanged at once clears old children and requests
		// the layout that builds the new ones.
		adapter.registerDataSetObserver(observer);
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Unused: positions are reached with scrollToOffset. */
	@Override
	public void setSelection(int position) {
	}

	/** The item view at this adapter position, or null while it is not laid out. */
	public View getChildViewAt(int position) {
		return getChildAt(position);
	}

	@Override
	public int getFirstVisiblePosition() {
		int position = 0;
		while (position < getChildCount() - 1 && getChildAt(position).getRight() <= getScrollX()) {
			position++;
		}
		return position;
	}

	@Override
	public int getLastVisiblePosition() {
		int position = getChildCount() - 1;
		while (position > 0 && getChildAt(position).getLeft() >= getScrollX() + getWidth()) {
			position--;
		}
		return position;
	}

	/** Scrolls so that x is the left edge, kept within the row. */
	public void scrollToOffset(int x) {
		scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
	}

	private int maxScroll() {
		// The right edge of the last child minus the view width. 31 items of 60 px in a 480 px
		// view give 1860 - 480 = 1380, and a row narrower than the view gives 0.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children are built only when there are none, so a plain relayout just measures and
		// places the existing ones again.
		if (getChildCount() == 0 && adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, -1, params != null ? params : new ViewGroup.LayoutParams(-2, -1), true);
			}
		}
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getLayoutParams().width;
			// A positive layout width is used exactly; any other width is measured unconstrained,
			// at the content's own size. The height is always the view's height.
			child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// Each frame takes the next fling position and asks for another frame until the Scroller
		// has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
