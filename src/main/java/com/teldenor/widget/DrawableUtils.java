package com.teldenor.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	/** Draws the drawable at its intrinsic size into a new bitmap. */
	public static Bitmap toBitmap(Drawable drawable) {
		// The intrinsic size must be positive; createBitmap throws for drawables that report none,
		// such as -1.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
