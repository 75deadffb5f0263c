// Stand-in for the Baidu map SDK's BitmapDescriptor: names a marker image (the stand-in draws dots).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
