/*
 * Screen for querying traffic violations by plate, VIN and engine number. onCreate reads shared
 * models from the registry, posts a province and city request whose reply ProvinceCityCallback
 * uses to fill the province spinner, registers a car-change receiver, and requests the car list.
 * The select button runs submitQuery, which checks the inputs locally before posting and routes
 * the reply to peccancyCallback. queryCitySetting posts a city name and routes its reply to
 * cityResultCallback. The receiver registered in onCreate is unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.common.ModelRegistry;
import com.teldenor.app.favoritecar.AddCarActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.ShowCarInfoActivity;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.widget.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private LinearLayout returnButton;

    /**
     * These package-private fields are read or written by helper classes in the same package;
     * ProvinceCityCallback, for example, sets provinceCityArray and provinceList and attaches a
     * listener to provinceSpinner.
     */
    Spinner provinceSpinner;
    Spinner citySpinner;
    private LinearLayout addCarInputLayout;
    EditText vinEditText;
    EditText engineEditText;
    private Button selectButton;
    ArrayList<String> cityNames;
    public ImageLoaderHelper commonHelper;
    CarsModel.CarInfo selectedCar;
    /**
     * ProvinceCityCallback appends each province name from the response to this list, then uses it
     * as the province spinner's data.
     */
    ArrayList<String> provinceList = new ArrayList<String>();

    JSONArray provinceCityArray;
    /**
     * Together with initCount, makes the perfect_view branch re-run initViews only on the first
     * click while initCount is still 0.
     */
    int clickCount = 0;
    int initCount = 0;
    AdapterView.OnItemSelectedListener provinceSelectedListener = new IllegalProvinceSelectedListener(this);

    BaseActivity.JsonCallback provinceCityCallback = new ProvinceCityCallback(this);
    private com.teldenor.app.favoritecar.model.DefaultPeccancyDataModel.PeccancyInfo peccancyModel;
    private ModelRegistry settingsModel;
    /**
     * Sent as cityName by submitQuery, so it should be set before a query is made.
     */
    String cityName;
    private CarsModel carsModel;
    private CarsModel.CarsResult carsData;
    /**
     * In the perfect_view branch, a value of 1 promotes pendingCar to selectedCar on the first
     * click.
     */
    int carSource;
    CarsModel.CarInfo pendingCar;
    com.teldenor.app.favoritecar.model.BasisDataModel.MainUiInfo basisDataModel;

    private AppSession appCache;
    AdapterView.OnItemSelectedListener citySelectedListener = new IllegalCitySelectedListener(this);
    private com.teldenor.app.favoritecar.model.CityInfo currentCityModel;
    BaseActivity.JsonCallback cityResultCallback = new IllegalHintCallback(this);

    /**
     * The intent is built from the activity passed in, but it is started by this activity.
     */
    private void openActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    /**
     * Posts the appId and the given city name; the JSON reply is routed through createListener to
     * cityResultCallback.
     */
    void queryCitySetting(String cityName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Applications.getAppId());
        params.put("cityName", cityName);

        JSONObject param = new JSONObject(params);
        Log.d("main...Queryillegal", "...getInputInfo参数......:" + param.toString());

        final PostJsonRequest req = new PostJsonRequest(
                Request.Method.POST, ApiConfig.baseUrl + "trafficservice/queryengineandclassbycity.action", param.toString(),
                createListener(cityResultCallback), createErrorListener(), null);

        RequestManager.addRequest(req, this);
    }

    ArrayList<Queryillegal> illegalRecords = new ArrayList<Queryillegal>();

    /**
     * 查询违章
     */
    private void submitQuery() {
        String strCarNum = ((TextView) findViewById(R.id.car_num)).getText()
                .toString();
        // The plate must be seven characters: one from the class (a CJK ideograph from U+4E00 to
        // U+9FA5, 'W', 'J' or a literal '|'), one uppercase letter, then five uppercase letters or
        // digits, as in a provincial character followed by A12345.
        Matcher mCarNum = Pattern
                .compile("^[\u4E00-\u9FA5|WJ]{1}[A-Z]{1}[A-Z0-9]{5}$")
                .matcher(strCarNum);
        // Length is checked before the pattern, so input under 6 characters gets the empty-plate
        // hint; longer input that fails the pattern gets the other hint.
        if (strCarNum.length() < 6) {
            ListViewUtils.showToast(this,
                    getString(R.string.hint_input_car_number_is_null), Toast.LENGTH_SHORT);
            return;
        }
        if (mCarNum.matches() == false) {
            ListViewUtils.showToast(this, getString(R.string.hint_input_car_is_big),
                    Toast.LENGTH_SHORT);
            return;
        }
        String vin = vinEditText.getText().toString();
        if (TextUtils.isEmpty(vin)) {
            // The application context is used for these toasts, unlike ListViewUtils.showToast above, which is
            // passed the activity.
            Toast.makeText(Applications.getInstance(), "请填写车驾号", Toast.LENGTH_SHORT).show();
            return;
        }
        String engine = engineEditText.getText().toString();
        if (TextUtils.isEmpty(engine)) {
            Toast.makeText(Applications.getInstance(), "请填写发动机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The VIN field is sent as classNo and the engine field as engineNo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityName", cityName);
        params.put("carNo", strCarNum);
        params.put("engineNo", engine);
        params.put("classNo", vin);
        params.put("appId", Applications.getAppId());
        JSONObject param = new JSONObject(params);
        Log.d("main...Queryillegal", "...违章参数......:" + param.toString());

        final PostJsonRequest req = new PostJsonRequest(
                Request.Method.POST, ApiConfig.baseUrl + "trafficservice/querypeccancy.action", param.toString(),
                createListener(peccancyCallback), createErrorListener(), this);
        req.enableCancelListener();
        RequestManager.addRequest(req, this);
    }

    private void loadCarList() {
        carsModel.request(this, true, true);
    }

    /**
     * Posts only the appId; the province and city list comes back through provinceCityCallback.
     */
    private void loadProvinceCities() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Applications.getAppId());
        JSONObject param = new JSONObject(params);

        final PostJsonRequest req = new PostJsonRequest(
                Request.Method.POST, ApiConfig.baseUrl + "trafficservice/queryprovinceandcitys.action", param.toString(),
                createListener(provinceCityCallback), createErrorListener(), this);

        RequestManager.addRequest(req, this);
    }

    /**
     * Looks up the views and registers this activity as click listener for the return button, the
     * select button and the plate input area. It runs in onCreate and can run again from the
     * perfect_view branch.
     */
    private void initViews() {
        returnButton = (LinearLayout) findViewById(R.id.return_button);
        returnButton.setOnClickListener(this);
        vinEditText = (EditText) findViewById(R.id.et_vin);
        engineEditText = (EditText) findViewById(R.id.et_engine);
        selectButton = (Button) findViewById(R.id.select_btn);
        selectButton.setOnClickListener(this);
        addCarInputLayout = (LinearLayout) findViewById(R.id.add_car_input_car_num);
        addCarInputLayout.setOnClickListener(this);
        provinceSpinner = (Spinner) findViewById(R.id.spinner_province);
        citySpinner = (Spinner) findViewById(R.id.spinner_city);
    }

    private BroadcastReceiver carChangeReceiver = new IllegalReceiver(this);

    private void registerCarReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach carChangeReceiver.
        filter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST");
        registerReceiver(carChangeReceiver, filter);
    }

    private void unregisterCarReceiver() {
        unregisterReceiver(carChangeReceiver);
    }

    /**
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
            case R.id.select_btn:
                submitQuery();
                break;
            case R.id.add_car_input_car_num:
                // Opens an input dialog with empty starting text; CarNumberListener receives the
                // result.
                new InputDialog(this, "", new CarNumberListener(this));
                break;
            case R.id.add_car_view:
                // finish does not stop this method, so AddCarActivity still starts after this
                // screen is marked to close.
                finish();
                openActivity(this, AddCarActivity.class);
                break;
            case R.id.perfect_view:
                ++clickCount;
                if (clickCount == 1 && initCount == 0) {
                    initViews();
                    if (carSource == 1) {
                        selectedCar = pendingCar;
                    }
                }

                Log.d("main...", "mCarList.mCarList" + selectedCar);
                // With no car selected, the click does nothing.
                if (selectedCar == null) {
                    return;
                }
                Intent intent = new Intent(this, ShowCarInfoActivity.class);
                intent.putExtra("car", selectedCar);
                // Request code 1 identifies this launch when ShowCarInfoActivity returns a result.
                this.startActivityForResult(intent, 1);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews and before any callback touches the spinners.
        // The models are read from the registry before the requests go out. The receiver is
        // registered before loadCarList, so a change broadcast sent after registration is
        // received.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal);
        appCache = ((Applications) this.getApplication()).getSession();
        commonHelper = new ImageLoaderHelper(this);
        // Each cast throws ClassCastException if the registry returns a different type for that
        // key.
        currentCityModel = (com.teldenor.app.favoritecar.model.CityInfo) Applications.getInstance().getModelRegistry()
                .getSettings("SettingCurrentCity");
        settingsModel = Applications.getInstance().getModelRegistry();
        basisDataModel = (com.teldenor.app.favoritecar.model.BasisDataModel.MainUiInfo) settingsModel
                .getModel("NetworkBasisDataModel").getData();
        peccancyModel = (com.teldenor.app.favoritecar.model.DefaultPeccancyDataModel.PeccancyInfo) settingsModel
                .getModel("NetworkDefualtPeccancyDataModel").getData();
        carsModel = (CarsModel) Applications.getInstance().getModelRegistry()
                .getModel("NetworkCarsDataModel");
        carsData = carsModel.getData();

        loadProvinceCities();
        registerCarReceiver();
        loadCarList();
        initViews();

    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerCarReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterCarReceiver();
    }

    private Handler handler = new IllegalResultHandler(this);

    /**
     * Parcelable violation record.
     */
    public static class Queryillegal implements Parcelable {
        public String time;
        public String address;
        public String content;
        public String cardNo;
        public int score;
        public int price;
        public String handled;

        public Queryillegal() {
            // The no-argument constructor leaves handled null, while the other fields start empty or
            // zero.
            this.time = "";
            this.address = "";
            this.content = "";
            this.cardNo = "";
            this.score = 0;
            this.price = 0;

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one method
         * requires changing the other.
         */
        public Queryillegal(Parcel in) {
            this.time = in.readString();
            this.address = in.readString();
            this.content = in.readString();
            this.cardNo = in.readString();
            this.score = in.readInt();
            this.price = in.readInt();
            this.handled = in.readString();

        }

        /**
         * 
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "Queryillegal{" + "time='" + this.time + '\''
                    + ", address='" + this.address + '\'' + ", content='"
                    + this.content + '\'' + ", cardNo='" + this.cardNo + '\''
                    + ", score=" + this.score + ", price=" + this.price
                    + ", handled='" + this.handled + '\'' + '}';
        }

        /**
         * 
         * @see android.os.Parcelable#describeContents()
         */
        @Override
        public int describeContents() {
            // Returns 0 because the record carries no file descriptors.
            return 0;
        }

        /**
         * 
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.address);
            dest.writeString(this.content);
            dest.writeString(this.cardNo);
            dest.writeInt(this.score);
            dest.writeInt(this.price);
            dest.writeString(this.handled);
        }

        /**
         * The name of the parcelable creator field.
         */
        public static final Parcelable.Creator<Queryillegal> CREATOR = new QueryillegalCreator();
    }

    /**
     * Field initializers run when the instance is created, before onCreate, so this callback
     * exists by the time submitQuery uses it even though it is declared last.
     */
    BaseActivity.JsonCallback peccancyCallback = new IllegalRecordCallback(this);
}
