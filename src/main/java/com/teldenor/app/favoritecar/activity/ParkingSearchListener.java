/*
 * Receives Baidu map POI search callbacks for the parking screen. A detail result is shown as a
 * toast, and a successful search result replaces everything on the map with a clickable result
 * overlay. Indoor results are ignored.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

class ParkingSearchListener implements OnGetPoiSearchResultListener{ 
	
	final ParkingActivity activity;
	
	ParkingSearchListener(ParkingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Each part ends in a newline, and a null address, name or phone prints as "null".
		String send = result.getAddress() + "\n" + result.getName() + "\n"
				+ result.getTelephone() + "\n";
		Toast.makeText(activity, send, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {}
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND leaves the map untouched. Other error codes also fall
		// through without any change.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing first removes earlier markers. The overlay becomes the marker click
			// listener before its data is set and drawn.
			activity.baiduMap.clear();
			ParkingActivity.PoiClickOverlay overlay = activity.new PoiClickOverlay(
					activity.baiduMap);
			activity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			float curlevel = activity.baiduMap.getMapStatus().zoom;
			// Only at exactly zoom 16 is the map fitted to the results. At any other level the
			// current zoom is applied again, so the scale stays as it was.
			if (curlevel == 16.0) {
				overlay.zoomToSpan();
			} else {
				MapStatusUpdate u = MapStatusUpdateFactory
						.zoomTo(curlevel);
				activity.baiduMap.setMapStatus(u);
			}
		}
	}
}
