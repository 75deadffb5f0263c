// Stand-in for the Baidu map SDK's MapView: a FrameLayout whose first child draws the BaiduMap's
// overlays and whose second child is the logo label.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context) {
            protected void onDraw(Canvas canvas) {
                map.draw(canvas, getWidth(), getHeight());
            }

            public boolean onTouchEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    map.tap(e.getX(), e.getY(), getWidth(), getHeight());
                }
                return true;
            }
        };
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("map");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        map = new BaiduMap(surface);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The stand-in draws no zoom or scale controls.
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    // The stand-in holds no native map, so there is nothing to release.
    public void onDestroy() {
    }
}
