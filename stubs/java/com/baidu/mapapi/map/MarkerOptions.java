// Stand-in for the Baidu map SDK's MarkerOptions: a point, drawn as a dot.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Ignored: every marker is drawn as the same dot. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Ignored: the stand-in's markers cannot be dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    Overlay newOverlay() {
        return new Marker(this);
    }

    void draw(Canvas canvas, Paint paint, BaiduMap map, int w, int h) {
        PointF p = map.toScreen(position, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(p.x, p.y, 12, paint);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(p.x, p.y, 9, paint);
    }
}
