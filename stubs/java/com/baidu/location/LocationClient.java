// Stand-in for the Baidu location SDK's LocationClient: the fix is the one set in the classpath file
// stubs.properties (location.lat, location.lon in bd09ll, location.radius in metres, location.city,
// location.address); without lat/lon the listeners get null. Each start() or requestLocation() gives
// one fix, delivered on the main thread; the scan span does not repeat it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** No-op: the options do not change the stand-in's fix. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** No fix reaches the listeners after this. */
    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Does nothing before start(). */
    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation fix = readFix();
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : targets) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    private static BDLocation readFix() {
        Properties p = new Properties();
        InputStream in = LocationClient.class.getClassLoader().getResourceAsStream("stubs.properties");
        try {
            if (in != null) {
                p.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (p.getProperty("location.lat") == null || p.getProperty("location.lon") == null) {
            return null;
        }
        return new BDLocation(Double.parseDouble(p.getProperty("location.lat")), Double.parseDouble(p.getProperty("location.lon")),
                Float.parseFloat(p.getProperty("location.radius", "0")), p.getProperty("location.city"),
                p.getProperty("location.address"));
    }
}
