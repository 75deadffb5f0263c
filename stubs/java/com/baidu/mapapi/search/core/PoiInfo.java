// Stand-in for the Baidu search SDK's PoiInfo: one place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String phoneNum;
    public LatLng location;
    /** Stand-in only: the words a keyword search matches besides the name. */
    String keywords;
}
