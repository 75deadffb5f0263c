/*
 * Shows one saved car, passed in as the car extra, in editable fields and saves changes through
 * the registry's NetworkCarsDataModel. bindCarInfo fills the fields from carInfo, copies its
 * brand, series and model ids into fields, and attaches one shared text watcher to each editable
 * field. Picking a new type in SelectCarTypeActivity (request code 1) overwrites those ids. The
 * finish button validates and saves only when canSave is true, and otherwise closes the screen. A
 * receiver for the cars model's status broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.widget.SelectDateDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowCarInfoActivity extends BaseActivity implements View.OnClickListener {
	private AppSession appSession;

	/**
	 * The car being edited; only its carId is reused on save, so the update targets the same car.
	 */
	private CarsModel.CarInfo carInfo;
	private ImageLoaderHelper imageLoader;
    /**
     * Current type ids, seeded from carInfo in bindCarInfo and replaced by a new pick in
     * onActivityResult; saveCarInfo sends these, not carInfo's.
     */
    private String brandId;
    private String seriesId;
    private String carModel;
    /**
     * Gates saving on the finish button; it starts false and nothing in this class sets it.
     */
    boolean canSave = false;
    
    /**
     * One watcher instance is shared by the type, engine, plate, frame and date fields.
     */
    private TextWatcher textWatcher = new ShowCarTextWatcher(this);

	private BroadcastReceiver changeReceiver = new ShowCarStatusReceiver(this);

	Handler handler = new ShowCarFinishHandler(this);

	/**
	 * Requests the image at the pixel size of the car-type dimension resources, read from the
	 * view's own Resources.
	 */
	private void loadLogo(ImageView iconView, String logoUrl) {
		Resources resources = iconView.getResources();
		int iconWidth = resources.getDimensionPixelSize(R.dimen.car_type_img_width);
		int iconHeight = resources.getDimensionPixelSize(R.dimen.car_type_img_height);
		imageLoader.displayImage(logoUrl, iconView, iconWidth, iconHeight);
	}

	private void bindCarInfo() {

		// car logo
		ImageView carLogoImageView = (ImageView) findViewById(R.id.car_manage_car_logo);
		loadLogo(carLogoImageView, carInfo.LogoUrl);

		// car info
		TextView carTypeText = (TextView) findViewById(R.id.car_manage_car_type);
		carTypeText.setText(carInfo.brandName + " " + carInfo.seriesName);

		String carNum = carInfo.CarNo;
		TextView carNumText = (TextView) findViewById(R.id.car_manage_car_num);
		carNumText.setText(carNum);
		     
         //carType
           brandId = carInfo.brandId;
           seriesId = carInfo.seriesId;
           carModel = carInfo.CarModel;
		TextView addCarSelectCarTypeText = (TextView) findViewById(R.id.add_car_select_car_type_text);
		addCarSelectCarTypeText.setText(carInfo.brandName + " " + carInfo.seriesName);
		addCarSelectCarTypeText.addTextChangedListener(textWatcher);

		// car engineNo
		EditText addCarEngineNum = (EditText) findViewById(R.id.add_car_engine_num);
		// An engine number of "0" shows as empty; any other value is shown with the cursor placed
		// after its last character.
		if ("0".equals(carInfo.engineNo)) {
			addCarEngineNum.setText("");
		}
		else {
			addCarEngineNum.setText(carInfo.engineNo);
			addCarEngineNum.setSelection(carInfo.engineNo.length());
		}
		addCarEngineNum.addTextChangedListener(textWatcher );
		
		// car num
		TextView addCarInputCarNumText = (TextView) findViewById(R.id.add_car_input_car_num_text);
		addCarInputCarNumText.setText(carInfo.CarNo);
		addCarInputCarNumText.addTextChangedListener(textWatcher);

		// car frame
		EditText addCarCarFrameNum = (EditText) findViewById(R.id.add_car_frame_num);
		// "0", "00" and "000" all show as empty. saveCarInfo writes "000" for an empty field, so a
		// blank frame number stays blank after a save and reload.
		if ("0".equals(carInfo.FarmeNo) || "00".equals(carInfo.FarmeNo) || "000".equals(carInfo.FarmeNo)) {
			addCarCarFrameNum.setText("");
		}
		else{

			addCarCarFrameNum.setText(carInfo.FarmeNo);
			addCarCarFrameNum.setSelection(carInfo.FarmeNo.length());
            // The frame field takes focus only when it has a value.
            addCarCarFrameNum.requestFocus();
		}

		
		addCarCarFrameNum.addTextChangedListener(textWatcher);

		// car buy time
		TextView addCarBuyTimeText = (TextView) findViewById(R.id.add_car_buy_time_text);
		// The epoch date stands for no date set: the field stays empty and shows the prompt as its
		// hint, so saving without a pick sends no date.
		if ("1970-01-01".equals(carInfo.purchaseDate)) {
			addCarBuyTimeText.setHint("请选择保险时间");
			addCarBuyTimeText.setTextColor(getResources().getColor(R.color.text_gray));
		}
		else {
			addCarBuyTimeText.setText(carInfo.purchaseDate);
		}
		addCarBuyTimeText.addTextChangedListener(textWatcher);

		
		// all the listeners
		findViewById(R.id.show_car_info_finish).setOnClickListener(this);
		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
		findViewById(R.id.add_car_buy_time).setOnClickListener(this);
		
		// These field clicks also go to onClick, which has no case for them, so they do nothing
		// there.
		findViewById(R.id.add_car_frame_num).setOnClickListener(this);
		
		findViewById(R.id.add_car_engine_num).setOnClickListener(this);
		findViewById(R.id.add_car_input_car_num_text).setOnClickListener(this);
	}
	
	
	/**
	 * Reads all five fields and stops at the first failed check with a toast. If every check
	 * passes, it builds a new CarInfo and hands it to the cars model's updateCar.
	 */
	private void saveCarInfo()
	{
		String carType = ((TextView) findViewById(R.id.add_car_select_car_type_text)).getText().toString();
		String carNumber = ((TextView) findViewById(R.id.add_car_input_car_num_text)).getText().toString();
		String carPurchaseDate = ((TextView) findViewById(R.id.add_car_buy_time_text)).getText().toString();
		
		String frameNumber = ((EditText) findViewById(R.id.add_car_frame_num)).getText().toString();
		String engineNumber = ((EditText) findViewById(R.id.add_car_engine_num)).getText().toString();
		
		if (TextUtils.isEmpty(carType)) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_type_is_null), Toast.LENGTH_SHORT);
			return;
		}
		
		// Frame and engine numbers are optional, but if given need at least six characters:
		// "12345" is refused, while "" and "123456" pass.
		if(!TextUtils.isEmpty(frameNumber) && frameNumber.length() < 6){
			ListViewUtils.showToast(this, "请输入车架号后6位", Toast.LENGTH_SHORT);
			return;
		}
		
		if(!TextUtils.isEmpty(engineNumber) && engineNumber.length() < 6){
			ListViewUtils.showToast(this, "请输入发动机号后6位", Toast.LENGTH_SHORT);
			return;
		}
		
		// The pattern takes one character from the first class, one uppercase letter, then five
		// uppercase letters or digits, seven in all: "WA12345" matches, "Wa12345" does not.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5|WJ]{1}[A-Z]{1}[A-Z0-9]{5}$");
		Matcher m = p.matcher(carNumber);

		// The length check runs first and has its own message: a six-character plate gets this
		// toast, while an eight-character plate passes here and then fails the pattern.
		if (TextUtils.isEmpty(carNumber) || carNumber.length() < 7) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_number_is_null), Toast.LENGTH_SHORT);
			return;
		}
		else if (!m.matches()) {
			ListViewUtils.showToast(this, getString(R.string.hint_input_car_is_big), Toast.LENGTH_SHORT);
			return;
		}
		
		CarsModel.CarInfo newInfo = new CarsModel.CarInfo();
		newInfo.CarNo = carNumber;
		newInfo.carId = carInfo.carId;
		newInfo.brandId = brandId;
		newInfo.seriesId = seriesId;
		newInfo.CarModel = this.carModel;
		newInfo.purchaseDate = carPurchaseDate;
		
		// An empty frame number is stored as "000", which bindCarInfo shows as empty; the engine
		// number is sent exactly as typed, even when empty.
		if(TextUtils.isEmpty(frameNumber))
		{
			newInfo.FarmeNo = "000";
		}
		else
		{
			newInfo.FarmeNo = frameNumber;
		}
		newInfo.engineNo = engineNumber;
		
		// The model is looked up by its registry key and cast to CarsModel.
		CarsModel carsModel = (CarsModel) Applications.getInstance().getModelRegistry()
				.getModel("NetworkCarsDataModel");
		carsModel.updateCar(this, newInfo);
	}

	/**
	 * Paired with unregisterChangeReceiver in onDestroy; each registration here needs exactly one
	 * matching unregister.
	 */
	private void registerChangeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
		registerReceiver(changeReceiver, intentFilter);
	}

	private void unregisterChangeReceiver() {
		unregisterReceiver(changeReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the type picker started in onClick; on a cancel the previous ids stay
		// as they were.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			String brandName = data.getExtras().getString("CarTypeName");
			String seriesName = data.getExtras().getString("CarSeriesName");
			String carModel = data.getExtras().getString("CarSeriesCarModel");

			TextView addCarSelectCarTypeText = ((TextView) findViewById(R.id.add_car_select_car_type_text));
			addCarSelectCarTypeText.setText(brandName + "  " + seriesName);

			
			int brandId = data.getExtras().getInt("CarTypeId");
			int seriesId = data.getExtras().getInt("CarSeriesId");
			
			// The int extras are stored as strings, so 12 becomes "12"; a missing extra reads as 0
			// and is stored as "0".
			this.brandId = "" + brandId;
			this.seriesId = "" + seriesId;
			this.carModel = carModel;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.show_car_info_finish:
			if(canSave){
				 saveCarInfo();
				 break;
			}
			// nothing changed: close like the return button
		case R.id.add_bound_return:
			finish();
			break;
		case R.id.add_car_buy_time: {
			// The dialog is created with a ShowCarBuyTimeCallback bound to this activity, and no
			// reference to it is kept here.
			new SelectDateDialog(this, new ShowCarBuyTimeCallback(this));
			break;
		}
		case R.id.add_car_select_car_type:
			intent = new Intent(this, SelectCarTypeActivity.class);
			startActivityForResult(intent, 1);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_car_info);

		appSession = ((Applications) getApplication()).getSession();
		// Must be set before bindCarInfo, which reads it straight away.
		carInfo = (CarsModel.CarInfo) getIntent().getSerializableExtra("car");

		imageLoader = new ImageLoaderHelper(this);

		bindCarInfo();

		// Registered after the views are bound, and removed again in onDestroy.
		registerChangeReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterChangeReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
