/*
 * Keeps the signed-in user's device list: getParams and getPath request equipment/getEquipments
 * with the stored uid and token, and applyResponse turns the reply's equipments array into
 * DeviceInfo entries inside a DevicesResult. After a good reply, the id of the device flagged
 * default is saved under "eId" in the "user" preference store for other screens.
 */
package com.teldenor.app.favoritecar.model;

import android.content.Context;

import app.ui.PatronLog;
import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesModel extends BaseModel<DevicesModel.DevicesResult> {
    public static class DeviceInfo implements Serializable {
        public int isDefault;
        public int eId;
        public int eType;
        public int carId;
        public String CarNo;
        public String brandName;
        public String seriesName;
        public String uniqueId;

        /**
         * seriesName and uniqueId are not set here, so they stay null until getDeviceInfoByJS fills
         * them.
         */
        public DeviceInfo() {
            this.isDefault = 0;
            this.eId = 0;
            this.eType = 0;
            this.carId = 0;
            this.CarNo = "";
            this.brandName = "";
        }

        /**
         * Uses opt getters, so a missing key gives 0 or "" instead of throwing, and a partial
         * device entry is still added; CarInfo's parser rejects such an entry instead.
         */
        public static DeviceInfo getDeviceInfoByJS(JSONObject device) {
            DeviceInfo equipment = new DeviceInfo();
            // Each device's raw JSON is written to the debug log.
            android.util.Log.d("main...........", "DevicesModel。。。。。。js=" + device.toString());
            equipment.isDefault = device.optInt("isDefault");
            equipment.eType = device.optInt("eType");
            equipment.eId = device.optInt("eId");
            equipment.carId = device.optInt("carId");
            equipment.CarNo = device.optString("carNo");
            equipment.brandName = device.optString("brandName");
            equipment.seriesName = device.optString("seriesName");
            equipment.uniqueId = device.optString("uniqueId");
            return equipment;
        }
    }

    public static class DevicesResult {
        public List<DeviceInfo> devices;

        public DevicesResult() {
            this.devices = new ArrayList();
        }
    }

    public DevicesModel(Context context) {
        super(context);
    }

    /**
     * The request body holds only uid and token from the "user" store.
     */
    @Override // com.teldenor.app.common.BaseModel
    protected String getParams() {
        Applications.getInstance().getSession();
        PreferenceStore sf = new PreferenceStore(Applications.getInstance(), "user");
        String uid = sf.get("uid", String.class);
        String token = sf.get("token", String.class);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    @Override // com.teldenor.app.common.BaseModel
    public DevicesResult createData() {
        return new DevicesResult();
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean isValid(DevicesResult data) {
        return false;
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean applyResponse(JSONObject response, DevicesResult data) {
        // The reply is logged before the null check, so a null reply logs as "null".
        PatronLog.logDebug("buildDataByJeson..." + response);
        if (response == null) {
            return false;
        }
        // The list is emptied before any check, so a failed or non-"0" reply leaves no devices.
        data.devices.clear();
        try {
            // Only errorCode "0" counts; a missing result or equipments key throws JSONException
            // and returns false.
            if ("0".equals(response.getString("errorCode"))) {
                JSONArray devList = ((JSONObject) response.get("result")).getJSONArray("equipments");
                if (devList == null) {
                    return false;
                }
                for (int i = 0; i < devList.length(); i++) {
                    // getJSONObject throws when an element is not an object, so one bad element
                    // ends the whole parse with false.
                    JSONObject de = devList.getJSONObject(i);
                    if (de != null) {
                        data.devices.add(DeviceInfo.getDeviceInfoByJS(de));
                    }
                }
                // The car tab and the device screens read the default device from the "user"
                // store; "" when there is none.
                String defaultEId = "";
                // For example, devices with eId 3 (isDefault 0) and 8 (isDefault 1) store "8"; if
                // several are flagged, the last wins.
                for (DeviceInfo info : data.devices) {
                    if (info.isDefault == 1) {
                        defaultEId = info.eId + "";
                    }
                }
                // Only reached on a "0" reply with every element parsed, so a failure leaves the
                // stored eId untouched.
                new PreferenceStore(Applications.getInstance(), "user").put("eId", defaultEId);
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getBroadcastAction() {
        return "com.teldenor.app.fujiabao.model.DevicesModel.CHANGE_BROADCAST";
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getPath() {
        return "equipment/getEquipments";
    }
}
