// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image; the stand-in draws dots,
// so it holds nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
