// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a span of
// bounds to fit into the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLng southWest;
    private final LatLng northEast;

    MapStatusUpdate(LatLng target, float zoom, LatLng southWest, LatLng northEast) {
        this.target = target;
        this.zoom = zoom;
        this.southWest = southWest;
        this.northEast = northEast;
    }

    MapStatus apply(MapStatus old, int w, int h, float maxZoom) {
        if (southWest == null) {
            return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
        }
        LatLng centre = new LatLng((southWest.latitude + northEast.latitude) / 2,
                (southWest.longitude + northEast.longitude) / 2);
        double dx = BaiduMap.mercX(northEast.longitude) - BaiduMap.mercX(southWest.longitude);
        double dy = BaiduMap.mercY(southWest.latitude) - BaiduMap.mercY(northEast.latitude);
        // the largest zoom at which the span fills at most 80% of the view
        double fit = Math.log(0.8 * Math.min(w / Math.max(dx, 1e-12), h / Math.max(dy, 1e-12)) / 256) / Math.log(2);
        return new MapStatus(centre, (float) Math.max(3, Math.min(maxZoom, Math.floor(fit))));
    }
}
