/*
 * Shows a row of pages three at a time, with the centered page full size and its neighbors shrunk
 * and faded, and moves between them by drag, fling or tap. The outer view stacks a horizontal
 * ScrollLayout under an overlay; on first layout each page gets a third of the width and a
 * starting page is chosen. ScrollLayout moves only through a Scroller: touches end in
 * setCurrentPage or smoothScrollBy, and computeScroll applies each step through the overridden
 * scrollTo, which rescales the pages. The listener is told the new page whenever setCurrentPage
 * changes it.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.teldenor.app.favoritecar.R;

public class SelectionScrollView extends RelativeLayout {

	private Context context;

	private int orientation = 0; // 0:水平方向，1:垂直方向

	private ScrollLayout scrollLayout;

	private OnScrollChangeListener listener;

	/**
	 * Pages are sized only on the first layout; later layouts keep those widths even if this
	 * view's size changes.
	 */
	private boolean firstLayout = true;

	public SelectionScrollView(Context context) {
		this(context, null);
	}

	public SelectionScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectionScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LinearLayout.LayoutParams layoutParams;

		scrollLayout = new ScrollLayout(this.context);
		scrollLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (orientation == 0) {
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		addView(scrollLayout, layoutParams);

		// Added after the scroll layout, so the RelativeLayout draws it on top.
		VagueLayerView vagueLayerView = new VagueLayerView(this.context);
		vagueLayerView.setBaseColor(this.context.getResources().getColor(
				R.color.table_bg));
		addView(vagueLayerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.firstLayout) {
			int count = scrollLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = scrollLayout.getChildAt(i);

				LinearLayout.LayoutParams layoutParams;

				if (orientation == 0) {
					int w = this.getWidth();
					// Each page takes a third of this view's width, so three pages fill it and
					// page p is centered when the scroll offset is p - 1 thirds.
					layoutParams = new LinearLayout.LayoutParams(w / 3,
							LayoutParams.WRAP_CONTENT);
					int m = w / 3 / 5;
				} else {
					int h = this.getHeight();
					layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, h / 3);
					int m = h / 3 / 5;
				}
				child.setLayoutParams(layoutParams);
			}
			this.firstLayout = false;
			// Starts on page 1 unless this outer view has a single child; setCurrentPage notifies
			// the listener when the clamped page differs from position 0.
			if (this.getChildCount() == 1) {
				this.scrollLayout.setCurrentPage(0);
			} else {
				this.scrollLayout.setCurrentPage(1);
			}
		}
	}

	private class ScrollLayout extends LinearLayout {
		private float downX = 0;

		private boolean isDragging = false;

		private int currentPosition = 0;

		private float lastX = 0;

		private Scroller scroller;

		private VelocityTracker velocityTracker;

		private Context context;

		public ScrollLayout(Context context) {
			this(context, null);
		}

		public ScrollLayout(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

			this.context = context;
			this.scroller = new Scroller(context);
			this.velocityTracker = VelocityTracker.obtain();
		}

		private void snapToPage() {
			int width = this.getWidth() / 3;
			// Rounds to the page nearest the center: with a 300 px slot and scrollX 460, (150 +
			// 460 + 300) / 300 = 3, since page 3 centers at 600 and page 2 at 300.
			int curPage = (this.getWidth() / 6 + this.getScrollX() + width) / width;
			int targetPage = 0;
			// Units of 1 give pixels per millisecond; dividing by density gives dp per
			// millisecond, compared against 0.35.
			velocityTracker.computeCurrentVelocity(1);
			float velocity = velocityTracker.getXVelocity()
					/ context.getResources().getDisplayMetrics().density;
			if (Math.abs(velocity) > 0.35f) {
				// A fast fling picks the page on the side it came from: for scrollX 460 and a 300
				// px slot, a rightward fling gives 760 / 300 = 2 and a leftward one 1060 / 300 =
				// 3.
				if (velocity > 0)
					targetPage = (this.getScrollX() + width) / width;
				else
					targetPage = (this.getScrollX() + 2 * width) / width;
			} else {
				targetPage = curPage;
			}
			setCurrentPage(targetPage);
		}

		private void dragTo(int dx) {
			int deltaX = (int) (this.lastX - dx);
			smoothScrollBy(deltaX, 0);
		}

		public void scrollByDelta(int delta) {
			int width = this.getWidth() / 3;
			// delta is the tap's x, so this is the index of the page under the finger: with a 300
			// px slot and scrollX 300, a tap at 750 gives 3.
			int curPage = (delta + this.getScrollX()) / width;
			setCurrentPage(curPage);
		}

		public void smoothScrollBy(int dx, int dy) {
			if (!this.scroller.isFinished()) {
				this.scroller.forceFinished(true);
			}
			// Starts from the previous animation's final position, not the current scroll, so
			// successive drags add up on one target; an interrupted scroll first jumps to where it
			// was heading.
			this.scroller.startScroll(scroller.getFinalX(),
					scroller.getFinalY(), dx, dy);
			invalidate();
		}

		/**
		 * The listener is told the index clamped into the pages, so a fling or tap past either
		 * end reports the first or last page.
		 */
		public void setCurrentPage(int currentPage) {
			int width = this.getWidth() / 3;
			int page = Math.max(0, Math.min(currentPage, this.getChildCount() - 1));
			if (page != this.currentPosition) {
				if (listener != null) {
					listener.onPageChanged(page);
				}
			}
			// Out-of-range requests center the first or last page: with five pages and a 300 px
			// slot, page 7 scrolls to 900 and page -2 to -300.
			if (currentPage < 0) {
				smoothScrollTo(-width, 0);
				this.currentPosition = 0;
			} else if (currentPage >= this.getChildCount()) {
				smoothScrollTo((getChildCount() - 2) * width, 0);
				this.currentPosition = this.getChildCount() - 1;
			} else if (currentPage >= 0 && currentPage < this.getChildCount()) {
				smoothScrollTo((currentPage - 1) * width, 0);
				this.currentPosition = currentPage;
			}
		}

		public void smoothScrollTo(int x, int y) {
			smoothScrollBy(x - this.scroller.getFinalX(), y
					- this.scroller.getFinalY());
		}

		@Override
		public void computeScroll() {
			if (this.scroller.computeScrollOffset()) {
				this.scrollTo(this.scroller.getCurrX(),
						this.scroller.getCurrY());
				this.postInvalidate();
			}
			super.computeScroll();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.lastX = this.downX;
				this.isDragging = false;
				this.velocityTracker.addMovement(event);
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				this.velocityTracker.addMovement(event);
				// A move becomes a drag once the finger is 10 dp from the down point, and stays
				// one until the next down.
				if (Math.abs(this.downX - x) >= dipToPx(context, 10)) {
					this.isDragging = true;
				}
				if (this.isDragging) {
					dragTo((int) x);
				}
				lastX = x;
				break;
			case MotionEvent.ACTION_UP:
				if (!this.isDragging) {
					scrollByDelta((int) event.getX());
					return true;
				} else {
					// Falls through to ACTION_CANCEL with no break, so releasing a drag snaps to a
					// page; a cancel without a drag does nothing.
					this.velocityTracker.addMovement(event);
				}
			case MotionEvent.ACTION_CANCEL: {
				if (!this.isDragging)
					return true;
				this.snapToPage();
				break;
			}
			default:
				return super.onTouchEvent(event);
			}
			return true;
		}

		@Override
		public void scrollTo(int x, int y) {
			super.scrollTo(x, y);

			int realX = this.getScrollX();
			int width = this.getWidth() / 3;

			for (int i = this.getChildCount() - 1; i >= 0; i--) {
				View view = this.getChildAt(i);
				// r is 0 for a child in the middle third and reaches 1 or -1 a full view width
				// plus a slot away. With a 900 px view and a child one slot right of center, r =
				// 300 / 1200 = 0.25, giving scale 0.875 and alpha 0.85.
				float r = (float) (view.getLeft() - width - realX)
						/ (float) (this.getWidth() + width);
				int childWidth = view.getWidth();
				int childHeight = view.getHeight();
				if (r < -1 || !(r <= 1))
					view.setAlpha(0);
				else {
					float scaleFactor = 0.5f + 0.5f * (1 - Math.abs(r));
					float horzMargin = childWidth * (1 - scaleFactor) / 2;
					float vertMargin = childHeight * (1 - scaleFactor) / 2;
					if (r < 0.0f)
						view.setTranslationX(horzMargin - vertMargin / 2);
					else
						view.setTranslationX(-horzMargin + vertMargin / 2);

					view.setScaleX(scaleFactor);
					view.setScaleY(scaleFactor);
					view.setAlpha(0.4f + (scaleFactor - 0.5f) / (0.5f) * 0.6f);
				}
			}
		}
	}

	public class VagueLayerView extends View {
		private int baseColor = 0;

		public VagueLayerView(Context context) {
			this(context, null);
		}

		public VagueLayerView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public VagueLayerView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int h = canvas.getHeight();
			int w = canvas.getWidth() / 3;
			Paint p = new Paint();
			int color = this.baseColor;
		}

		public void setBaseColor(int baseColor) {
			this.baseColor = baseColor;
		}
	}

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dip * density + 0.5f);
	}

	public void setScrollChangeListener(OnScrollChangeListener listener) {
		this.listener = listener;
	}

	public interface OnScrollChangeListener {
		public void onPageChanged(int currentPage);
	}
}
