// Stand-in for the Baidu map SDK's CoordinateConverter: converts to bd09ll. From GPS (WGS84) it first
// applies the public GCJ-02 offset, then (from GPS or COMMON) the bd09 offset.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        coord = point;
        return this;
    }

    public LatLng convert() {
        double lat = coord.latitude;
        double lon = coord.longitude;
        boolean inChina = lon > 72.004 && lon < 137.8347 && lat > 0.8293 && lat < 55.8271;
        if (from == CoordType.GPS && inChina) {
            double rad = Math.toRadians(lat);
            double magic = 1 - EE * Math.sin(rad) * Math.sin(rad);
            double sqrtMagic = Math.sqrt(magic);
            double dLat = offsetLat(lon - 105, lat - 35) * 180 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
            double dLon = offsetLon(lon - 105, lat - 35) * 180 / (A / sqrtMagic * Math.cos(rad) * Math.PI);
            lat += dLat;
            lon += dLon;
        }
        double k = Math.PI * 3000 / 180;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * k);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * k);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static double waves(double x) {
        return (20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2 / 3;
    }

    private static double offsetLat(double x, double y) {
        double r = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + waves(x);
        r += (20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)) * 2 / 3;
        return r + (160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(y * Math.PI / 30)) * 2 / 3;
    }

    private static double offsetLon(double x, double y) {
        double r = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + waves(x);
        r += (20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)) * 2 / 3;
        return r + (150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(x / 30 * Math.PI)) * 2 / 3;
    }
}
