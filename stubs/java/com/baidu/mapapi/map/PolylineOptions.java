// Stand-in for the Baidu map SDK's PolylineOptions: a line through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private int width = 5;
    private int color = 0xFF000000;
    private List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    /** ARGB. */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Copies the list, so later changes to it are not drawn. */
    public PolylineOptions points(List<LatLng> points) {
        // Accepts a list of any length here, while the Baidu SDK rejects a list of fewer than two
        // points.
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    void draw(Canvas canvas, Paint paint, BaiduMap map, int w, int h) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i), w, h);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
