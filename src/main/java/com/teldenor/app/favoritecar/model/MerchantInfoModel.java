/*
 * Pages through a merchant list: getParams sends the current projectType and pageNo, with fixed
 * location fields, to business/list.action, and applyResponse reads the reply's pageBean into a
 * MerchantList. A broadcast receiver created with this model is registered in the constructor for
 * two MainTab0 actions. loadMerchantList asks the registry's "NetworkMerchantDataModel" to send a
 * request, passing the stored activity. pageNo and projectType are the shared state that each
 * request reads.
 */
package com.teldenor.app.favoritecar.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseModel;
import com.teldenor.app.favoritecar.MainTab0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantInfoModel extends BaseModel<MerchantInfoModel.MerchantList> {
    int defaultPage = 1;
    private Activity activity;
    /**
     * The page requested next; set to defaultPage, 1, at construction and sent as text by
     * getParams.
     */
    int pageNo;
    /**
     * Package-private, like pageNo, so other classes in this package can change it before the next
     * request; "1" is the starting value.
     */
    String projectType = "1";
    /**
     * Initialised before the constructor body runs, so registerReceiver already has a non-null
     * receiver to register.
     */
    private BroadcastReceiver receiver = new MerchantTabReceiver(this);

    public static class RecordList implements Serializable {
        public String address;
        public String businessId;
        public String projectType;
        public String distance;
        public String businessName;
        public String coverImgUrl;
        public String summary;
        public int useVoucher;
        public String score;

        public RecordList() {
            this.address = "";
            this.businessId = "";
            this.projectType = "";
            this.distance = "";
            this.businessName = "";
            this.coverImgUrl = "";
            this.summary = "";
            this.useVoucher = 0;
            this.score = "";
        }

        /**
         * Every key read here is required; score is not read, so it keeps its default "".
         */
        public static RecordList getRecordListByJS(JSONObject object) throws JSONException {
            RecordList record = new RecordList();
            record.address = object.getString("address");
            record.businessId = object.getString("businessId");
            record.businessName = object.getString("businessName");
            record.coverImgUrl = object.getString("coverImgUrl");
            record.distance = object.getString("distance");
            record.summary = object.getString("summary");
            record.useVoucher = object.getInt("useVoucher");
            record.projectType = object.getString("projectType");
            return record;
        }
    }

    public static class MerchantList implements Serializable {
        public int pageCount;
        public int pageId;
        public int pageRow;
        public int recordCount;
        public List<RecordList> recordList;

        public MerchantList() {
            this.pageCount = 0;
            this.pageId = 0;
            this.pageRow = 0;
            this.recordCount = 0;
            this.recordList = new ArrayList();
        }

        /**
         * Overwrites the page counters but appends to recordList without clearing it, so
         * successive pages accumulate: 10 records from one page plus 10 from the next leave 20.
         */
        public static void getMerchantInfoByJS(JSONObject object, MerchantList data) throws JSONException {
            data.pageCount = object.getInt("pageCount");
            data.pageId = object.getInt("pageId");
            data.pageRow = object.getInt("pageRow");
            data.recordCount = object.getInt("recordCount");
            JSONArray list = object.getJSONArray("recordList");
            // When an element throws JSONException, the records before it stay appended.
            for (int i = 0; i < list.length(); i++) {
                data.recordList.add(RecordList.getRecordListByJS(list.getJSONObject(i)));
            }
        }
    }

    public MerchantInfoModel(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.pageNo = this.defaultPage;
        registerReceiver();
    }

    /**
     * Goes through the model registry, passing the activity captured at construction and two false
     * flags.
     */
    final void loadMerchantList() {
        Applications.getInstance().getModelRegistry().getModel("NetworkMerchantDataModel").request(this.activity, false, false);
    }

    /**
     * Registers on the model's context for both MainTab0 actions, so the receiver hears them as
     * soon as the model is built.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainTab0.changeBroadcast);
        filter.addAction(MainTab0.pageNoChangeBroadcast);
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * pageNo is sent as text, so 3 becomes "3"; lat, lon and cityName are fixed values, not read
     * from any location or setting.
     */
    @Override // com.teldenor.app.common.BaseModel
    protected String getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("projectType", this.projectType);
        params.put("lat", "12");
        params.put("lon", "23");
        params.put("cityName", "深圳");
        params.put("pageNo", this.pageNo + "");
        return new JSONObject(params).toString();
    }

    @Override // com.teldenor.app.common.BaseModel
    public MerchantList createData() {
        return new MerchantList();
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean isValid(MerchantList check) {
        return false;
    }

    @Override // com.teldenor.app.common.BaseModel
    protected boolean applyResponse(JSONObject response, MerchantList data) {
        if (response == null) {
            return false;
        }
        try {
            // Success depends only on pageBean parsing; no errorCode is read here.
            MerchantList.getMerchantInfoByJS(response.getJSONObject("pageBean"), data);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getBroadcastAction() {
        return "com.teldenor.app.favoritecar.model.MerchantInfoModel.CHANGE_BROADCAST";
    }

    @Override // com.teldenor.app.common.BaseModel
    protected String getPath() {
        return "business/list.action";
    }
}
