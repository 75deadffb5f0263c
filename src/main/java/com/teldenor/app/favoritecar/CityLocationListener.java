/*
 * Location callback that passes the located city name to BaseDataServer as the current city.
 */
package com.teldenor.app.favoritecar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位回调接口
 * 
 */
class CityLocationListener implements BDLocationListener {
	
	final BaseDataServer server;
	
	CityLocationListener(BaseDataServer server) {
		this.server = server;
	}

    @Override
    public void onReceiveLocation(BDLocation location) {
    	if (location != null) {
            String city = location.getCity();
            if (city != null && !city.isEmpty()) {
            	// Drops the last character of the name, so a 3-character name is stored as 2
            	// characters. The isEmpty check keeps length() - 1 from going negative.
            	server.setCurrentCity(city.substring(0, city.length() - 1));
            }
        }
    }

    @Override
    public void onConnectHotSpotMessage(String arg0, int arg1) {
    }
};
