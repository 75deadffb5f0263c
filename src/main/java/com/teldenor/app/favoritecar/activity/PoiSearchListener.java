/*
 * Handles Baidu POI search replies for the keep screen. A detail reply is shown as a long toast of
 * address, name and phone. A list reply clears the map and draws a clickable overlay of the
 * results.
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

class PoiSearchListener implements OnGetPoiSearchResultListener {

	final KeepActivity keepActivity;

	PoiSearchListener(KeepActivity keepActivity) {
		this.keepActivity = keepActivity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		String content = result.getAddress() + "\n" + result.getName() + "\n" + result.getTelephone() + "\n";
		Toast.makeText(keepActivity, content, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// 获取POI检索结果
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			keepActivity.baiduMap.clear();
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			keepActivity.baiduMap.clear();
			KeepActivity.PoiClickOverlay overlay = keepActivity.new PoiClickOverlay(keepActivity.baiduMap); // 创建PoiOverlay
			// The overlay is also registered as the marker click listener, so taps on its markers
			// reach PoiClickOverlay.
			keepActivity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result); // 设置POI数据
			overlay.addToMap(); // 将所有的overlay添加到地图上

			float mapZoom = keepActivity.baiduMap.getMapStatus().zoom;
			// Results are fitted to the view only once, while searchPending is set and the zoom is
			// exactly 16. Later replies reapply the current zoom, so the user's zoom level is
			// kept.
			if (mapZoom == 16 && keepActivity.searchPending) {// 首次进击该页面
				keepActivity.searchPending = false;
				overlay.zoomToSpan();
			}else{
				MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(mapZoom);
				keepActivity.baiduMap.setMapStatus(update);
			}

		}
	}

}
