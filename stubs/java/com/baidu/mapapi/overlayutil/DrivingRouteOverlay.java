// Stand-in for the Baidu map demo's overlayutil DrivingRouteOverlay: draws a DrivingRouteLine as a
// line through its steps' way points, with markers at the start and the end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        route = line;
    }

    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        for (DrivingRouteLine.DrivingStep step : route.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        list.add(new PolylineOptions().width(10).color(0xCC3A6BDB).points(points));
        list.add(new MarkerOptions().position(route.getStarting().getLocation()));
        list.add(new MarkerOptions().position(route.getTerminal().getLocation()));
        return list;
    }

    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
