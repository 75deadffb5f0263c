// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to draw.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class OverlayOptions {
    Overlay newOverlay() {
        return new Overlay(this);
    }

    abstract void draw(Canvas canvas, Paint paint, BaiduMap map, int w, int h);
}
