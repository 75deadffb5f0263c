// Stand-in for the Baidu map SDK's SDKInitializer: there is no native engine to start, so it only
// records the context it was given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context context;

    public static void initialize(Context c) {
        context = c;
    }
}
