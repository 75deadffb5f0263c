/*
 * Shows a car check screen. onCreate reads the "demo" extra, binds the reading views and posts
 * obd/checkCar with the stored uid and token; the reply goes to dataCallback, and demoFlag "1"
 * adds demo=1 to the post. The handler runs refreshTask, and onDestroy removes that task. Tapping
 * the fault area opens a confirm dialog with faultDetails.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.CustomDialog;
import com.teldenor.app.favoritecar.R;
import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;
import com.teldenor.widget.DiscView;
import com.teldenor.widget.ScanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckInfoctivity extends BaseActivity implements View.OnClickListener {
    private String demoFlag;
    String faultCount = "0";
    int refreshIntervalMs = 1000;

    int tick = 0;

    DiscView discView;
    TextView voltageText;
    TextView liquidText;
    TextView loadText;
    TextView oilWearText;
    TextView airTempText;
    TextView speedText;
    ImageView lightIcon;

    StringBuffer logBuffer;


    ImageView carImage;
    ImageView doorOffIcon;

    String mark;

    String doorOpened;
    String headlightOpened;
    String faultDetails;

    /**
     * Holds the CarReading rows.
     */
    ArrayList<CarReading> readings = new ArrayList<CarReading>();

    ScanView scanView;

    /**
     * Each call starts a new CarStatusThread for the given index; nothing here stops the earlier
     * ones.
     */
    void startPolling(int index) {
        new CarStatusThread(this, index).start();
    }


    BaseActivity.JsonCallback dataCallback = new CheckInfoResponseListener(this);

    Handler handler = new Handler();

    Runnable refreshTask = new CheckProgressRunnable(this);

    private void loadUserInfo() {
        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        String userId = store.get("uid", String.class);
        String token = store.get("token", String.class);

        Map<String, String> params = new HashMap<String, String>();
        // demoFlag must be non-null here, since equals is called on it; a value other than "0" or
        // "1" sends an empty parameter object.
        if (demoFlag.equals("1")) {
            params.put("demo", "1");
            params.put("uid", userId);
            params.put("token", token);
            params.put("check", "1");
        } else if (demoFlag.equals("0")) {
            params.put("uid", userId);
            params.put("token", token);
            params.put("check", "1");
        }
        JSONObject paramsJson = new JSONObject(params);
        // The loading indicator is shown only for the non-demo case (201: POST without it).
        RequestManager.addRequest(new PostJsonRequest(demoFlag.equals("0") ? Request.Method.POST : 201, ApiConfig.BASE_URL + "obd/checkCar",
                paramsJson.toString(), createListener(dataCallback), createErrorListener(), this), this);
    }

    private void reportFault() {
        // Shows faultDetails as it stands at the time of the tap.
        showConfirmDialog("故障详情", faultDetails);
    }

    private void bindViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        discView = (DiscView) findViewById(R.id.disc_view);

        voltageText = ((TextView) findViewById(R.id.car_voltage));
        liquidText = ((TextView) findViewById(R.id.car_liquid));
        loadText = ((TextView) findViewById(R.id.car_load));
        oilWearText = ((TextView) findViewById(R.id.car_oil_wear));
        airTempText = ((TextView) findViewById(R.id.air_inlet_temperature));
        speedText = ((TextView) findViewById(R.id.car_speed));
        doorOffIcon = (ImageView) findViewById(R.id.car_state_door_off);
        lightIcon = (ImageView) findViewById(R.id.car_state_light);

        findViewById(R.id.car_fault_view).setOnClickListener(this);

    }


    /**
     * Each call starts a new InfoUpdateThread with this activity.
     */
    final void startRefresh() {
        new InfoUpdateThread(this).start();
    }

    public void showConfirmDialog(String title, String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        // Both buttons get listeners built with this activity.
        builder.setPositiveButton("确定", new DismissOnClickListener(this));
        builder.setNegativeButton("取消", new CancelOnClickListener(this));
        builder.create().show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_button:
            finish();
            break;
        case R.id.car_fault_view:
            // The fault dialog opens only when the air inlet temperature text is not "0", so a "0"
            // reading opens nothing.
            if (!airTempText.getText().toString().equals("0")) {
                reportFault();
            }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        // Read before loadUserInfo, which calls equals on it.
        demoFlag = getIntent().getStringExtra("demo");
        scanView = (ScanView) findViewById(R.id.scanView);
        carImage = (ImageView) findViewById(R.id.tab1_data_view_car);

        // bindViews runs before loadUserInfo, so the text views exist before any reply can arrive.
        bindViews();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The polling task reposts itself; a closed screen stops it.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /**
     * One reading from the car, with each value held as a string.
     */
    public class CarReading {
        String rpm;
        String load;
        String speed;
        String time;
        String fuelConsumption;
        String voltage;
        String coolantTemp;
        String inletTemp;
        String fuel;
    }

}
