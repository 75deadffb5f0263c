/*
 * Supplies the main screen's data through BaseModel hooks: getParams builds a JSON body holding
 * the current city and the stored uid and token, getPath names the endpoint, and applyResponse
 * copies weather, suggestion text, oil prices, peccancy info, daily driving stats and their
 * averages into a MainUiInfo. Each nested class parses one part of the reply. The peccancy part is
 * parsed into the data object owned by the registry's default peccancy model, so the two models
 * share that instance.
 */
package com.teldenor.app.favoritecar.model;

import android.content.Context;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasisDataModel extends BaseModel<BasisDataModel.MainUiInfo> {
    /**
     * One day's driving stats; instances sort by day, so the list in MainUiInfo runs oldest first
     * after applyResponse.
     */
    public static class DailyDriveInfo implements Comparable<DailyDriveInfo> {
        public Date day;
        public int fastAcceleration;
        public int fuel;
        public int score;
        public int sharpSlowdown;
        public int tripDistance;
        public int travelTime;

        public DailyDriveInfo() {
            // Starts at the moment of construction, and keeps that value when the reply's "day"
            // string fails to parse.
            this.day = new Date();
        }

        /**
         * Every numeric key is read with getInt, so a missing or non-numeric one throws
         * JSONException and, inside applyResponse, fails the whole update.
         */
        public static DailyDriveInfo getDailyInfoByJS(JSONObject object) throws JSONException {
            DailyDriveInfo info = new DailyDriveInfo();
            info.score = object.getInt("score");
            info.fuel = object.getInt("fuel");
            info.tripDistance = object.getInt("tripdistance");
            info.travelTime = object.getInt("traveltime");
            info.fastAcceleration = object.getInt("fastacce");
            info.sharpSlowdown = object.getInt("sharpslowdown");
            String day = object.getString("day");
            // The pattern takes a compact eight-digit year-month-day string; a parse failure is
            // printed and not rethrown, so one bad day never drops the record.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
                info.day = format.parse(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override // java.lang.Comparable
        public int compareTo(DailyDriveInfo another) {
            // Compares with explicit < and > on the long millisecond values rather than
            // subtracting, so large gaps cannot overflow the int result.
            if (this.day.getTime() > another.day.getTime()) {
                return 1;
            }
            if (this.day.getTime() < another.day.getTime()) {
                return -1;
            }
            return 0;
        }
    }

    public static class DriveAverage {
        public int fastAcceleration;
        public int fuel;
        public int score;
        public int sharpSlowdown;
        public int tripDistance;
        public int travelTime;

        /**
         * Same keys as a daily entry but without "day"; all six are required, so any one missing
         * throws.
         */
        public static DriveAverage getAverageByJS(JSONObject object) throws JSONException {
            DriveAverage average = new DriveAverage();
            average.score = object.getInt("score");
            average.fuel = object.getInt("fuel");
            average.tripDistance = object.getInt("tripdistance");
            average.travelTime = object.getInt("traveltime");
            average.fastAcceleration = object.getInt("fastacce");
            average.sharpSlowdown = object.getInt("sharpslowdown");
            return average;
        }
    }

    public static class MainUiInfo {
        public String brief;
        public List<DailyDriveInfo> driveInfos;
        public DriveAverage driveAverage;
        public String maxTemperature;
        public String minTemperature;
        public List<OilPrice> oilPrices;
        public DefaultPeccancyDataModel.PeccancyInfo peccancy;
        public String status;
        public String text;
        public String weatherCity;
        public String weatherDate;
        public String weatherType;
        public String weatherWind;
        public String weatherPicNight;
        public String weatherTip;
        public String weatherPic;

        /**
         * Every string starts empty and every list and nested object non-null, so a fresh instance
         * can be read before any reply arrives.
         */
        public MainUiInfo() {
            this.weatherCity = "";
            this.weatherDate = "";
            this.minTemperature = "";
            this.maxTemperature = "";
            this.weatherType = "";
            this.weatherWind = "";
            this.weatherPic = "";
            this.weatherPicNight = "";
            this.weatherTip = "";
            this.brief = "";
            this.status = "";
            this.text = "";
            this.oilPrices = new ArrayList();
            this.peccancy = new DefaultPeccancyDataModel.PeccancyInfo();
            this.driveInfos = new ArrayList();
            this.driveAverage = new DriveAverage();
        }
    }

    public static class OilPrice {
        public String code = "";
        public String name = "";
        public String price = "";
        public String reserved = "";

        /**
         * Reads only name, code and price; reserved keeps its default "".
         */
        public static OilPrice fromJson(JSONObject obj) throws JSONException {
            OilPrice oilPrice = new OilPrice();
            oilPrice.name = obj.getString("oname");
            oilPrice.code = obj.getString("ocode");
            oilPrice.price = obj.getString("price");
            return oilPrice;
        }
    }

    public BasisDataModel(Context context) {
        super(context);
    }

    /**
     * Reads the city from the "SettingCurrentCity" setting in the model registry, cast to
     * CityInfo.
     */
    private String getCityName() {
        return ((CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity")).getCity();
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getParams() {
        Applications.getInstance().getSession();
        Map<String, String> params = new HashMap<>();
        params.put("city", getCityName());
        // uid and token come from the "user" preference store, the same store the other models
        // read them from.
        PreferenceStore pf = new PreferenceStore(Applications.getInstance(), "user");
        params.put("uid", pf.get("uid", String.class));
        params.put("token", pf.get("token", String.class));
        return new JSONObject(params).toString();
    }

    @Override // com.teldenor.app.common.BaseModel
    public MainUiInfo createData() {
        return new MainUiInfo();
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean isValid(MainUiInfo data) {
        return false;
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean applyResponse(JSONObject object, MainUiInfo data) {
        if (object == null) {
            return false;
        }
        try {
            // Weather values sit two levels deep, at weatherInfo.weather, and the suggestion
            // values at weatherInfo.suggestion.cw; each getJSONObject throws if its level is
            // absent.
            JSONObject weatherObject = object.getJSONObject("weatherInfo");
            JSONObject weather = weatherObject.getJSONObject("weather");
            data.maxTemperature = weather.getString("temperatureMax");
            data.minTemperature = weather.getString("temperatureMin");
            data.weatherPic = weather.getString("weatherPic");
            JSONObject cw = weatherObject.getJSONObject("suggestion").getJSONObject("cw");
            data.brief = cw.getString("brf");
            data.status = cw.getString("status");
            data.text = cw.getString("text");
            JSONArray oilArray = object.getJSONArray("oilInfo");
            // The old prices are dropped before refilling, so prices do not pile up across
            // requests.
            data.oilPrices.clear();
            for (int i = 0; i < oilArray.length(); i++) {
                data.oilPrices.add(OilPrice.fromJson(oilArray.getJSONObject(i)));
            }
            JSONObject peccancy = object.getJSONObject("peccancyInfo");
            // Rather than parsing into its own object, data.peccancy is pointed at the default
            // peccancy model's data and parse fills that object in place, so this reply also
            // updates what that model holds.
            data.peccancy = (DefaultPeccancyDataModel.PeccancyInfo) Applications.getInstance().getModelRegistry().getModel("NetworkDefualtPeccancyDataModel").getData();
            DefaultPeccancyDataModel.PeccancyInfo.parse(peccancy, data.peccancy);
            JSONArray daily = object.getJSONArray("driveInfo");
            data.driveInfos.clear();
            for (int i = 0; i < daily.length(); i++) {
                data.driveInfos.add(DailyDriveInfo.getDailyInfoByJS(daily.getJSONObject(i)));
            }
            // Sorted with DailyDriveInfo.compareTo, so entries run oldest day first whatever order
            // the server sent.
            Collections.sort(data.driveInfos);
            data.driveAverage = DriveAverage.getAverageByJS(object.getJSONObject("driveInfoAverage"));
            return true;
        } catch (JSONException e) {
            // Fields assigned before the failing key, such as the weather strings or oil prices,
            // keep their new values even though false is returned; for example, a missing
            // driveInfoAverage still leaves the sorted driveInfos in place.
            e.printStackTrace();
            return false;
        }
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getBroadcastAction() {
        return "com.teldenor.app.favoritecar.model.BasisDataModel.DATACHANGE_BROADCAST";
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getPath() {
        return "ui/getMainUIInfo";
    }
}
