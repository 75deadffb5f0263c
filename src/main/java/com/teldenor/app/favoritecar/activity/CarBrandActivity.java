/*
 * Collects a car's type, plate number, purchase date and optional frame and engine numbers, checks
 * them, and hands a CarsModel.CarInfo to the registry's NetworkCarsDataModel through addCar. The
 * type comes back from SelectCarTypeActivity through onActivityResult, which also sets brandId and
 * seriesId. The plate and the date are entered through InputDialog and SelectDateDialog callbacks.
 * A receiver for the CarsModel status broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.SelectCarTypeActivity;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.widget.InputDialog;
import com.teldenor.widget.SelectDateDialog;
import app.ui.ListViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarBrandActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "Activity" extra when extras are present; stays null otherwise.
     */
    String sourceActivity;

    private String brandId;
    private String seriesId;

    private BroadcastReceiver carStatusReceiver = new CarAddedReceiver(this);

    private void bindClicks() {

        findViewById(R.id.add_bound_return).setOnClickListener(this);
        findViewById(R.id.add_car_submit).setOnClickListener(this);

        findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
        findViewById(R.id.add_car_input_car_num).setOnClickListener(this);
        findViewById(R.id.add_car_buy_time).setOnClickListener(this);

    }

    /**
     * Reads every field from its text view and checks them in order, stopping at the first failure
     * with a toast: the type must be present, frame and engine numbers must have at least 6
     * characters when given, the plate must have at least 7 characters, and then it must match the
     * plate pattern.
     */
    private void submitCar() {
        String carType = ((TextView) findViewById(R.id.add_car_select_car_type_text)).getText().toString();
        String carNum = ((TextView) findViewById(R.id.add_car_input_car_num_text)).getText().toString();
        String buyTime = ((TextView) findViewById(R.id.add_car_buy_time_text)).getText().toString();

        String frameNum = ((TextView) findViewById(R.id.add_car_frame_num)).getText().toString();
        String engineNum = ((TextView) findViewById(R.id.add_car_engine_num)).getText().toString();

        if (TextUtils.isEmpty(carType)) {
            ListViewUtils.showToast(this, getString(R.string.hint_input_car_type_is_null), Toast.LENGTH_SHORT);
            return;
        }
        // Frame and engine numbers are optional; an empty one passes, but a 5-character one such
        // as "12345" fails with a toast.
        if (!TextUtils.isEmpty(frameNum)) {
            if (frameNum.length() < 6){
                ListViewUtils.showToast(this, "请输入车架号后6位", Toast.LENGTH_SHORT);
                return;
            }
        }
        if (!TextUtils.isEmpty(engineNum)) {
            if (engineNum.length() < 6) {
                ListViewUtils.showToast(this, "请输入发动机号后6位", Toast.LENGTH_SHORT);
                return;
            }
        }

        // Plate number: region character, one letter, then five letters or digits
        String lm = "^[\u4e00-\u9fa5|WJ]{1}[A-Z]{1}[A-Z0-9]{5}$";
        Pattern pattern = Pattern.compile(lm);
        Matcher matcher = pattern.matcher(carNum);

        // The pattern needs exactly 7 characters, so this check catches empty and short plates
        // with their own hint before the pattern is tried.
        if (TextUtils.isEmpty(carNum) || carNum.length() < 7) {
            ListViewUtils.showToast(this, getString(R.string.hint_input_car_number_is_null), Toast.LENGTH_SHORT);
            return;
        }
        // A 7-character plate that holds a lowercase letter in its last five places fails here.
        if (!matcher.matches()) {
            ListViewUtils.showToast(this, getString(R.string.hint_input_car_is_big), Toast.LENGTH_SHORT);
            return;
        }

        // brandId and seriesId are whatever the last type result set; only the type text was
        // checked above.
        CarsModel.CarInfo car = new CarsModel.CarInfo();
        car.CarNo = carNum;
        car.brandId = brandId;
        car.seriesId = seriesId;
        car.purchaseDate = buyTime;
        car.FarmeNo = frameNum;
        car.engineNo = engineNum;

        // The model is looked up by name in the registry and cast to CarsModel; addCar gets this
        // activity along with the car.
        CarsModel carModel = (CarsModel) Applications.getInstance().getModelRegistry().getModel("NetworkCarsDataModel");
        carModel.addCar(this, car);
    }

    Handler handler = new CarBrandHandler(this);

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
        registerReceiver(this.carStatusReceiver, filter);
    }

    private void unregisterStatusReceiver() {
        unregisterReceiver(this.carStatusReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.sourceActivity = b.getString("Activity");
        }
        bindClicks();
        registerStatusReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; without it the receiver
        // would stay registered after this activity is gone.
        unregisterStatusReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the type picker started in onClick; a cancelled pick leaves the
        // fields unchanged.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            String name = data.getExtras().getString("CarTypeName");
            String seriesName = data.getExtras().getString("CarSeriesName");

            ((TextView) findViewById(R.id.add_car_select_car_type_text)).setText(name + "  " + seriesName);

            // Bundle.getInt returns 0 for a missing key, in which case brandId or seriesId becomes
            // "0".
            int typeId = data.getExtras().getInt("CarTypeId");
            int seriesId = data.getExtras().getInt("CarSeriesId");

            this.brandId = ("" + typeId);
            this.seriesId = ("" + seriesId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_bound_return:
            finish();
            break;
        case R.id.add_car_submit:
            submitCar();
            break;
        case R.id.add_car_select_car_type:
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(new Intent(this, SelectCarTypeActivity.class), 1);
            break;
        case R.id.add_car_input_car_num:
            new InputDialog(this, "", new CarNumberCallback(this));
            break;
        case R.id.add_car_buy_time:
            new SelectDateDialog(this, new BuyTimeCallback(this));

            break;
        }
    }
}
