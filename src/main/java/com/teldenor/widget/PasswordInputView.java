/*
 * Extends EditText so typing, the keyboard and the length filter keep working, while onDraw
 * replaces the look with MAX_LENGTH boxes and one dot per character.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Code input drawn as a row of boxes, one dot per typed character; the text itself is kept by
 * the EditText and is not drawn.
 */
public class PasswordInputView extends EditText {
	private static final int MAX_LENGTH = 8;
	boolean inputEnabled = true;
	View inputView = this;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Caps the text at MAX_LENGTH, so there are never more dots than boxes.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		setCursorVisible(false);
		setBackgroundColor(Color.WHITE);
		setOnClickListener(new PasswordViewClickListener(this));
	}

	public String getPwdText() {
		return getText().toString();
	}

	public int getMaxLength() {
		return MAX_LENGTH;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, which keeps the typed text from showing. Each box is width /
		// 8: a 400 px view gives 50 px boxes, inset by 1 px on each side so neighbouring borders
		// do not overlap.
		float boxWidth = (float) getWidth() / MAX_LENGTH;
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < MAX_LENGTH; i++) {
			canvas.drawRect(i * boxWidth + 1, 1, (i + 1) * boxWidth - 1, getHeight() - 1, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < getText().length(); i++) {
			canvas.drawCircle((i + 0.5f) * boxWidth, getHeight() / 2f, getHeight() / 8f, paint);
		}
	}
}
