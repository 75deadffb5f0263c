// Not an SDK class: the place data behind the stand-ins of the Baidu search SDK. Places come from
// the classpath file places.txt, one per line: uid|name|address|phone|lat|lon|keywords (bd09ll).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StubPlaces {
    private static List<PoiInfo> places;

    /** All places, nearest to centre first. */
    public static synchronized List<PoiInfo> byDistance(final LatLng centre) {
        if (places == null) {
            places = load();
        }
        List<PoiInfo> list = new ArrayList<PoiInfo>(places);
        Collections.sort(list, new Comparator<PoiInfo>() {
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return list;
    }

    public static PoiInfo byUid(String uid) {
        for (PoiInfo p : byDistance(new LatLng(0, 0))) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    public static boolean matches(PoiInfo p, String keyword) {
        return p.name.contains(keyword) || p.keywords.contains(keyword);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double sLat = Math.sin((la2 - la1) / 2), sLon = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(sLat * sLat + Math.cos(la1) * Math.cos(la2) * sLon * sLon));
    }

    /** Search results reach their listeners on the main thread, later. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static List<PoiInfo> load() {
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        InputStream in = StubPlaces.class.getClassLoader().getResourceAsStream("places.txt");
        if (in == null) {
            return list;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 7) {
                    continue;
                }
                PoiInfo p = new PoiInfo();
                p.uid = f[0];
                p.name = f[1];
                p.address = f[2];
                p.phoneNum = f[3];
                p.location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
                p.keywords = f[6];
                list.add(p);
            }
            reader.close();
        } catch (IOException e) {
            // keeps what was read
        }
        return list;
    }
}
