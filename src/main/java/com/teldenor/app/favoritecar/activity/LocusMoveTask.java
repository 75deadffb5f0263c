package com.teldenor.app.favoritecar.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;

class LocusMoveTask implements Runnable {
	Bitmap iconBitmap;
	final LocusActivity activity;
	
	LocusMoveTask(LocusActivity activity) {
		this.activity = activity;
		iconBitmap = null;
	} 

	@Override
	public void run() {
		// Points are drawn only while playing is true; the task does not repost itself when playing
		// is false.
		if (activity.playing) {
		if (activity.marker != null) {
			activity.marker.remove();
		}
		MarkerOptions markerOption = new MarkerOptions().position(activity.latLngs.get(activity.index)).icon(activity.markerIcon).draggable(true);
		activity.marker = (Marker)activity.baiduMap.addOverlay(markerOption);
	  if (activity.pendingLatLngs.size() > 1) {
	  	activity.pendingLatLngs.add(activity.latLngs.get(activity.index));
	  } else {
	  	// a polyline needs two points, so the next point is added as well (the same one again when
	  	// the track has a single point)
	  	activity.pendingLatLngs.add(activity.latLngs.get(activity.index));
	  	activity.pendingLatLngs.add(activity.latLngs.get(Math.min(activity.index+1, activity.latLngs.size()-1)));
	  }
	  MapStatusUpdate statusUpdate = MapStatusUpdateFactory
			    .newLatLng(activity.latLngs.get(activity.index));
	  activity.baiduMap.setMapStatus(statusUpdate);
	  // The width is in pixels. The color is ARGB, so the top byte 0x24 makes the line mostly
	  // transparent.
	  PolylineOptions polylineOptions = new PolylineOptions().width(10).color(0x2427D600).points(activity.pendingLatLngs);
	  activity.baiduMap.addOverlay(polylineOptions);
		activity.index++;
		// While points remain the task reposts itself after speedDelay; at the end it sends
		// message 3 instead.
		if(activity.index != activity.latLngs.size()){
			Log.d("main............", "movespeed" + activity.speedDelay);
			activity.handler.postDelayed(activity.refreshTask, activity.speedDelay);
			activity.showStats(activity.index);
		} 
		else {
			Message msg = new Message();
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
		}
	}
}
