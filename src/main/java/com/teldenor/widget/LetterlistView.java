/*
 * Draws the letters A to Z as a vertical strip over a translucent dark fill and reports the letter
 * under the finger. Touch y picks a letter index, which is reported, stored in lastIndex and
 * painted blue only when it differs from the stored one and the listener enables it.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义A~Z的索引工具条
 */

public class LetterlistView extends View {
	OnLetterChangedListener listener;
	String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Index of the highlighted letter, -1 until the first accepted touch; it also stops the same
	 * letter being reported twice in a row.
	 */
	int lastIndex = -1;
	Paint paint = new Paint();

	public LetterlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterlistView(Context context) {
		super(context);
	}

	public LetterlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = lastIndex;
		final OnLetterChangedListener listener = this.listener;
		// Example: in a 520 px tall strip, y = 130 gives 130 / 520 * 26 = 6.5, cast to 6, "G";
		// indexes outside 0 to 25 are dropped by the range check below.
		final int index = (int) (y / getHeight() * letters.length);

		String letter = null;
		if (oldIndex != index) {
			if (listener != null && index >= 0 && index < letters.length) {
				if(listener.isLetterEnabled(letters[index])) {
					letter = new String(letters[index]);
				}
			}
		}
		// Down, move and up are handled alike; any other action changes nothing, and true is
		// returned in every case so this view keeps the gesture.
		switch (action) {    
		case MotionEvent.ACTION_DOWN:
			if(letter!=null) {
				listener.onLetterChanged(letters[index]);
				lastIndex = index;
				this.invalidate();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (letter!=null) {
				listener.onLetterChanged(letters[index]);
				lastIndex = index;
				this.invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			if (letter!=null) {
				listener.onLetterChanged(letters[index]);
				lastIndex = index;
				this.invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#40000000"));
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal row; its text is seven eighths of the row high and its
		// baseline sits on the row's bottom edge, at singleHeight * (i + 1).
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(singleHeight * 7 / 8);
			paint.setAntiAlias(true);
			if (i == lastIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset drops the highlight colour and fake bold, which is why every setting is
			// applied again at the top of the loop.
			paint.reset();
		}
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnLetterChangedListener {
		boolean isLetterEnabled(String s);
		void onLetterChanged(String s);
	}
}
