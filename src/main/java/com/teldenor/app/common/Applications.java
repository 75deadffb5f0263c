/*
 * Process-wide setup and access point. onCreate sets the base URL first, then the request queue,
 * the default image loader, the session, the stored app id from the "user" preferences and finally
 * the model registry. The static instance and app id let any class reach these without a Context.
 * They hold values only once onCreate has run.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.net.RequestManager;
import app.ui.PreferenceStore;

/**
 * The app's Application: builds the request queue, the image loader, the models and the session.
 */
public class Applications extends Application {
    /**
     * Assigned in onCreate, so getInstance and getContext return null before the Application is
     * created.
     */
    private static Applications instance;
    /**
     * Static and held only in memory. setAppId does not write it back to the "user" preferences;
     * AppSession.onSessionExpired sets it to "" this way.
     */
    private static String appId;

    private ModelRegistry modelRegistry;
    private AppSession session;
    /**
     * Starts as an empty string, so getScanResult gives "" rather than null until something
     * assigns it.
     */
    private String scanResult = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before RequestManager and the model registry, so ApiConfig.BASE_URL is already set
        // for any request built during start-up.
        ApiConfig.init(this);
        RequestManager.init(this, null);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        session = new AppSession(this);
        appId = new PreferenceStore(this, "user").get("appId", String.class);
        // Built last, after the session and app id exist.
        modelRegistry = new ModelRegistry(this, null);
    }

    public static Applications getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getVersionName(Activity activity) {
        try {
            // Used for display; a missing package gives "".
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Activity activity) {
        try {
            // MainActivity sends this code to the server in its version check; 0 on lookup
            // failure.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public ModelRegistry getModelRegistry() {
        return modelRegistry;
    }

    public AppSession getSession() {
        return session;
    }

    public ImageLoader getImageLoader() {
        // Returns the same singleton that onCreate initialised with the default configuration.
        return ImageLoader.getInstance();
    }

    /** The last device id read by a scan (none until a scan delivers one). */
    public String getScanResult() {
        return scanResult;
    }

    public void setAnonymousMode(boolean anonymous) {
    }
}
