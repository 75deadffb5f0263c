/*
 * A Picasso transformation that crops the centre square of an image and paints it into a circle of
 * the same width.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
	int size = Math.min(source.getWidth(), source.getHeight());

	// Centres the crop. For example, 300x200 gives size 200, x = 50 and y = 0.
	int x = (source.getWidth() - size) / 2;
	int y = (source.getHeight() - size) / 2;

	Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
	// Picasso requires the source to be recycled when a different bitmap is returned. createBitmap
	// may return the source itself, and then it must stay alive.
	if (squaredBitmap != source) {
	    source.recycle();
	}

	Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

	Canvas canvas = new Canvas(bitmap);
	Paint paint = new Paint();
	// CLAMP tiling with a same-size canvas maps the square directly under the circle.
	BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
	paint.setShader(shader);
	paint.setAntiAlias(true);

	float r = size / 2f;
	// Radius size/2 centred at (r, r) fills the canvas edge to edge; the corners stay transparent.
	canvas.drawCircle(r, r, r, paint);

	squaredBitmap.recycle();
	return bitmap;
    }

    @Override
    public String key() {
	// Picasso uses this string in its cache key, so it must differ from other transformations'
	// keys.
	return "circle";
    }
}
