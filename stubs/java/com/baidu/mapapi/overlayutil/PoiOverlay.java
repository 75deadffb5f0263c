// Stand-in for the Baidu map demo's overlayutil PoiOverlay: one marker per place of a PoiResult;
// a marker tap calls onPoiClick with the place's index.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult result) {
        poiResult = result;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<OverlayOptions>();
        for (PoiInfo poi : poiResult.getAllPoi()) {
            list.add(new MarkerOptions().position(poi.location));
        }
        return list;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    public final boolean onMarkerClick(Marker marker) {
        int index = overlays.indexOf(marker);
        return index >= 0 && onPoiClick(index);
    }
}
