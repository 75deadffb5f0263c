/*
 * Lists the user's bound devices and lets one of them be marked as the default. The constructor
 * reads uid and token from the "user" preferences and creates the receiver, listeners and
 * callbacks. onCreate registers the broadcast receiver, checks the login, takes the shared devices
 * data from the model registry and asks that model to refresh. showDevices rebuilds one row per
 * device from devicesData, and sendDeviceRequest posts a default-device change whose reply goes to
 * defaultDeviceCallback. The add buttons open SelectDeviceTypeActivity, and a RESULT_OK return
 * reloads the list.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.SelectDeviceTypeActivity;
import com.teldenor.app.favoritecar.model.DevicesModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceManageActivity extends BaseActivity implements View.OnClickListener {
    private AppSession session;
    /**
     * Data object from the "NetworkDevicesDataModel" model; showDevices reads its devices list and
     * the return button clears that list.
     */
    DevicesModel.DevicesResult devicesData;
    LinearLayout deviceContainer;
    /**
     * The radio button currently checked as default; selectButton keeps only this one checked
     * across all rows.
     */
    private CompoundButton selectedCheckBox;
    private PreferenceStore userPref;
    String userId;
    String token;
    private BroadcastReceiver devicesChangedReceiver;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    Dialog dialog;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener;
    BaseActivity.JsonCallback unbindCallback;
    BaseActivity.JsonCallback defaultDeviceCallback;

    public DeviceManageActivity() {
        // Preferences are read in the constructor, so uid and token stay fixed for the activity's
        // lifetime.
        this.userPref = new PreferenceStore(Applications.getInstance(), "user");
        this.userId = this.userPref.get("uid", String.class);
        this.token = this.userPref.get("token", String.class);
        this.devicesChangedReceiver = new DeviceManageChangeReceiver(this);
        this.checkedChangeListener = new DefaultDeviceCheckListener(this);
        this.dialog = null;
        this.itemLongClickListener = new DeviceLongClickListener(this);
        this.itemClickListener = new DeviceItemClickListener(this);
        this.unbindCallback = new DeleteDeviceResultListener(this);
        this.defaultDeviceCallback = new DefaultDeviceChangedCallback(this);
    }

    /**
     * Both ids are sent as decimal strings; for example, eType 1 and eId 42 become "1" and "42".
     */
    final void sendDeviceRequest(int eType, int eId) {
        Map<String, String> parameters = new HashMap();
        parameters.put("uid", this.userId);
        parameters.put("token", this.token);
        parameters.put("eType", "" + eType);
        parameters.put("eId", "" + eId);
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/setDefaultEquipment",
                new JSONObject(parameters).toString(), createListener(this.defaultDeviceCallback), createErrorListener(), this), this);
    }

    /**
     * Unchecks the previous radio button before checking the new one; choosing the current button
     * again changes nothing.
     */
    private void selectButton(CompoundButton checkbox) {
        if (this.selectedCheckBox != checkbox) {
            if (this.selectedCheckBox != null) {
                this.selectedCheckBox.setChecked(false);
            }
            this.selectedCheckBox = checkbox;
            this.selectedCheckBox.setChecked(true);
        }
    }

    private void initViews() {
        this.deviceContainer = (LinearLayout) findViewById(R.id.binding_manage_father);
        findViewById(R.id.bingding_device_return).setOnClickListener(this);
        findViewById(R.id.id_binding_add_device).setOnClickListener(this);
        findViewById(R.id.add_binding_device_button).setOnClickListener(this);
    }

    final void showDevices() {
        Log.d("main............", "InitViews..." + this.devicesData.devices.size());
        // The child count is read once and index 0 is removed that many times, because each
        // removal shifts the remaining children down.
        int childCount = this.deviceContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.deviceContainer.removeViewAt(0);
        }
        // With no devices, the empty-state view is made visible and no rows are added;
        // otherwise it is hidden.
        if (this.devicesData.devices.size() <= 0) {
            findViewById(R.id.binding_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.binding_empty).setVisibility(View.GONE);
            // Each row's radio button and action bar are tagged with that row's DeviceInfo, while
            // the listeners themselves are shared by every row.
            for (DevicesModel.DeviceInfo info : this.devicesData.devices) {
                View itemView = getLayoutInflater().inflate(R.layout.layout_device_manage_item, null);
                this.deviceContainer.addView(itemView);
                RadioButton button = (RadioButton) itemView.findViewById(R.id.main_car_check_box);
                button.setOnCheckedChangeListener(this.checkedChangeListener);
                button.setTag(info);
                TextView typeText;
                String typeLabel;
                // The row shows uniqueId only when both brand and series are empty; otherwise it
                // joins brand and series with a space.
                if (TextUtils.isEmpty(info.brandName) && TextUtils.isEmpty(info.seriesName)) {
                    typeText = (TextView) itemView.findViewById(R.id.car_manage_car_type);
                    typeLabel = info.uniqueId;
                } else {
                    typeText = (TextView) itemView.findViewById(R.id.car_manage_car_type);
                    typeLabel = info.brandName + " " + info.seriesName;
                }
                typeText.setText(typeLabel);
                ((TextView) itemView.findViewById(R.id.car_manage_car_num)).setText(info.CarNo);
                ImageView logoView = (ImageView) itemView.findViewById(R.id.car_manage_car_logo);
                if (info.eType == 1) {
                }
                // Every row gets the same logo drawable.
                logoView.setImageResource(R.drawable.favorite_car);
                View actionBar = itemView.findViewById(R.id.car_action_bar);
                actionBar.setOnClickListener(this.itemClickListener);
                actionBar.setOnLongClickListener(this.itemLongClickListener);
                actionBar.setTag(info);
                // Rows with isDefault == 1 are checked through selectButton, so if several rows
                // are flagged, the last one ends up checked.
                if (info.isDefault == 1) {
                    selectButton(button);
                }
            }
        }
    }

    /**
     * Only starts a refresh of the shared model; nothing here reads its result.
     */
    final void loadDevices() {
        Applications.getInstance().getModelRegistry().getModel("NetworkDevicesDataModel").requestRefresh(this, true, true);
    }

    /**
     * Listens for the devices model's change action; onDestroy removes this registration.
     */
    private void registerDevicesReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldenor.app.fujiabao.model.DevicesModel.CHANGE_BROADCAST");
        registerReceiver(this.devicesChangedReceiver, filter);
    }

    private void unregisterDevicesReceiver() {
        unregisterReceiver(this.devicesChangedReceiver);
    }

    /**
     * Devices are reloaded only for request codes 1 or 2 when the result is RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            loadDevices();
        }
    }

    /**
     * The add button and the empty-state add control both start SelectDeviceTypeActivity with
     * request code 1. The return button clears the devices list and finishes. Any other id is
     * ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.add_binding_device_button) {
            if (id == R.id.bingding_device_return) {
                // The null checks cover the case where onCreate returned before devicesData was
                // assigned.
                if (this.devicesData != null) {
                    List<DevicesModel.DeviceInfo> devices = this.devicesData.devices;
                    if (devices != null) {
                        devices.clear();
                    }
                }
                finish();
                return;
            }
            if (id != R.id.id_binding_add_device) {
                return;
            }
        }
        startActivityForResult(new Intent(this, SelectDeviceTypeActivity.class), 1);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        // The receiver is registered before the login check, so it is in place even after the
        // early return and onDestroy can unregister it.
        registerDevicesReceiver();
        this.session = ((Applications) getApplication()).getSession();
        // When checkLogin returns true, setup stops here: devicesData stays null and the views are
        // not bound.
        if (this.session.checkLogin(this, false)) {
            return;
        }
        this.devicesData = (DevicesModel.DevicesResult) Applications.getInstance().getModelRegistry().getModel("NetworkDevicesDataModel").getData();
        initViews();
        loadDevices();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterDevicesReceiver();
    }
}
