// Stand-in for the Baidu search SDK's PoiSearch: searches the stand-in's place file (StubPlaces)
// and answers its listener on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places matching the keyword within the radius, nearest first, one page of them. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo p : StubPlaces.byDistance(option.location)) {
            if (StubPlaces.distance(option.location, p.location) <= option.radius && StubPlaces.matches(p, option.keyword)) {
                found.add(p);
            }
        }
        int from = Math.max(option.pageNum - 1, 0) * option.pageCapacity;
        final PoiResult result = new PoiResult();
        result.pois = new ArrayList<PoiInfo>(found.subList(Math.min(from, found.size()),
                Math.min(from + option.pageCapacity, found.size())));
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        StubPlaces.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo p = StubPlaces.byUid(option.uid);
        final PoiDetailResult result = new PoiDetailResult();
        result.error = p == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        if (p != null) {
            result.name = p.name;
            result.address = p.address;
            result.telephone = p.phoneNum;
        }
        StubPlaces.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    /** No answer reaches the listener after this. */
    public void destroy() {
        listener = null;
    }
}
