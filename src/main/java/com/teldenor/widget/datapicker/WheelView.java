/*
 * Draws a vertical picker over a NumericWheelAdapter and turns vertical drags into changes of the
 * current item. onMeasure asks for five rows of 36dp, while onDraw and onTouchEvent each take the
 * row height as a fifth of the actual height. The two share currentItem and offset: a drag shifts
 * the text by offset until it passes half a row, then the current item steps and offset is pulled
 * back by one row. Listeners hear about the start on touch down and about the finish after release
 * has reset offset. setAdapter must be called before the first draw or touch, since both read the
 * adapter's count.
 */
package com.teldenor.widget.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows with the current item (and its label) in the middle
 * band. Dragging moves one item per row height; on release the wheel settles on the middle item.
 */
public class WheelView extends View {
	/**
	 * Five rows, so VISIBLE_ITEMS / 2 gives two rows on each side of the middle one.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private NumericWheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();
	/** How far the items are dragged up from rest, in pixels. */
	private float offset;
	/**
	 * Y of the previous touch event, so each move adds only the distance since that event.
	 */
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Keeps the current item within the new range. */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps only from above: current item 30 with a new 28-item adapter becomes 27.
		currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(OnWheelScrollListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2 this asks for 5 * 36 * 2 = 360 px; resolveSize lets the parent's height
		// spec limit or replace it.
		int height = (int) (VISIBLE_ITEMS * 36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter.getItemsCount();
		float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
		paint.setTextSize(itemHeight / 2);
		// Runs from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
		// is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			// The double modulo keeps cyclic indexes non-negative: current 0, i = -2, count 12
			// gives ((-2 % 12) + 12) % 12 = 10; non-cyclic indexes outside the range are skipped
			// below.
			int index = cyclic ? ((currentItem + i) % count + count) % count : currentItem + i;
			if (index >= 0 && index < count) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(adapter.getItem(index) + (i == 0 && label != null ? label : ""), getWidth() / 2f,
						getHeight() / 2f + i * itemHeight - offset + itemHeight / 6, paint);
			}
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, (getHeight() - itemHeight) / 2, getWidth(), (getHeight() - itemHeight) / 2, paint);
		canvas.drawLine(0, (getHeight() + itemHeight) / 2, getWidth(), (getHeight() + itemHeight) / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = adapter.getItemsCount();
		float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : listeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes offset grow, which lifts the text in onDraw.
			offset += lastY - event.getY();
			lastY = event.getY();
			// With rows of 72 px and offset 100, the item steps once and offset becomes 28; at the
			// last item of a non-cyclic wheel the loop stops and offset keeps growing.
			while (offset > itemHeight / 2 && (cyclic || currentItem < count - 1)) {
				currentItem = (currentItem + 1) % count;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
				currentItem = (currentItem - 1 + count) % count;
				offset += itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Settling is a jump back to zero offset, with no animation.
			offset = 0;
			invalidate();
			for (OnWheelScrollListener listener : listeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}
