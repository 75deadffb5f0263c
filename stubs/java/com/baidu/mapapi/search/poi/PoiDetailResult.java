// Stand-in for the Baidu search SDK's PoiDetailResult.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Only name, address and telephone are kept, unlike the SDK's PoiDetailResult, which also reports
 * the place's location and uid.
 */
public class PoiDetailResult extends SearchResult {
    String name;
    String address;
    String telephone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }
}
