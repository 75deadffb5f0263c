// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and my-location data,
// and draws them on its MapView in a Web Mercator projection around the status centre.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final View view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private int mapType = 1;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth() > 0 ? view.getWidth() : 480,
                view.getHeight() > 0 ? view.getHeight() : 800, getMaxZoomLevel());
        view.postInvalidate();
    }

    // No animation: the new status applies at once.
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** 1 normal, 2 satellite (drawn darker). */
    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    // There is no traffic data to show.
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.postInvalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.postInvalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.postInvalidate();
    }

    public void clear() {
        overlays.clear();
        view.postInvalidate();
    }

    /** Mercator x of a longitude, 0..1 over the world. */
    static double mercX(double lon) {
        return (lon + 180) / 360;
    }

    /** Mercator y of a latitude, 0 at the top of the world, 1 at the bottom. */
    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng p, int w, int h) {
        double scale = 256 * Math.pow(2, status.zoom);
        return new PointF((float) ((mercX(p.longitude) - mercX(status.target.longitude)) * scale + w / 2),
                (float) ((mercY(p.latitude) - mercY(status.target.latitude)) * scale + h / 2));
    }

    void draw(Canvas canvas, int w, int h) {
        // Fills a flat colour where the Baidu SDK draws map tiles: darker for satellite type 2,
        // light for any other type.
        canvas.drawColor(mapType == 2 ? 0xFF4A5A3A : 0xFFF2EFE9);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay overlay : overlays) {
            overlay.options.draw(canvas, paint, this, w, h);
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude), w, h);
            double metresPerPixel = Math.cos(Math.toRadians(myLocationData.latitude)) * 2 * Math.PI * 6378137
                    / (256 * Math.pow(2, status.zoom));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332196F3);
            canvas.drawCircle(p.x, p.y, (float) (myLocationData.accuracy / metresPerPixel), paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
    }

    /** Gives a tap to the nearest marker drawn within 30 px of it. */
    void tap(float x, float y, int w, int h) {
        Marker nearest = null;
        double best = 30;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                PointF p = toScreen(((Marker) overlay).getPosition(), w, h);
                if (Math.hypot(p.x - x, p.y - y) < best) {
                    best = Math.hypot(p.x - x, p.y - y);
                    nearest = (Marker) overlay;
                }
            }
        }
        if (nearest != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(nearest);
        }
    }
}
