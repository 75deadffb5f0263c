// Stand-in for the Baidu map SDK's TextOptions: a label box at a point (the app sets no text, so
// only the background box shows).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private int bgColor;
    private int fontSize = 12;
    private int fontColor = 0xFF000000;
    private float rotate;
    private LatLng position;

    public TextOptions bgColor(int color) {
        bgColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions rotate(float degrees) {
        rotate = degrees;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Draws a square fontSize pixels wide in place of the text that the Baidu SDK would draw.
     */
    void draw(Canvas canvas, Paint paint, BaiduMap map, int w, int h) {
        PointF p = map.toScreen(position, w, h);
        canvas.save();
        canvas.rotate(rotate, p.x, p.y);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRect(p.x - fontSize / 2, p.y - fontSize / 2, p.x + fontSize / 2, p.y + fontSize / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(fontColor);
        canvas.drawRect(p.x - fontSize / 2, p.y - fontSize / 2, p.x + fontSize / 2, p.y + fontSize / 2, paint);
        canvas.restore();
    }
}
