/*
 * A service that keeps the city in the "SettingCurrentCity" settings object up to date. onCreate,
 * on API 26 and later, creates a notification channel and enters the foreground; it then creates
 * the location client and registers a connectivity receiver. The receiver, the LocatingTask thread
 * and CityLocationListener each hold this service and work through locationClient, and
 * setCurrentCity writes the located city into the settings. Binding returns a BaseDataBinder built
 * with this service.
 */
package com.teldenor.app.favoritecar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.model.CityInfo;

public class BaseDataServer extends Service {

    private String currentCity = "";
    LocationClient locationClient;

    private final IBinder binder = new BaseDataBinder(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    final void startLocating() {
        // Each call starts a new thread.
        Thread thread = new Thread(new LocatingTask(this));
        thread.start();
    }

    final void setCurrentCity(String currentCity) {
        // != compares references, not contents: an equal string held in a different object still
        // passes and rewrites the settings, and only the identical object is skipped.
        if (this.currentCity != currentCity) {
            this.currentCity = currentCity;

            CityInfo cityInfo = (CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
            cityInfo.setCity(this.currentCity);
        }
    }

    BDLocationListener locationListener = new CityLocationListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel and startForeground are used only on API 26 and later; below that the
        // service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "23";
            String CHANNEL_ONE_NAME = "App Service";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,

                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannel(notificationChannel);
            // Uses foreground notification id 1 with an otherwise empty notification on channel
            // "23".
            startForeground(1, new Notification.Builder(getApplicationContext(),CHANNEL_ONE_ID).build());


        }

        // The client exists before the receiver, whose (sticky) connectivity broadcast starts it.
        this.locationClient = new LocationClient(getApplicationContext());

        IntentFilter locationIntentFilter = new IntentFilter();
        locationIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(this.connectivityReceiver, locationIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.connectivityReceiver);
    }

}
