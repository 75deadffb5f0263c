// Stand-in for the Baidu search SDK's RoutePlanSearch: with no road data, a driving route is the
// straight line between its two nodes. The listener is answered on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.Arrays;
import java.util.Collections;

/**
 * Only drivingSearch is offered and there is no destroy(), whereas the SDK's RoutePlanSearch also
 * plans walking, transit and biking routes and is released with destroy().
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
                    Arrays.asList(new LatLng[]{option.from.location, option.to.location}));
            result.lines = Collections.singletonList(new DrivingRouteLine(RouteNode.location(option.from.location),
                    RouteNode.location(option.to.location), Collections.singletonList(step)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        StubPlaces.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }
}
