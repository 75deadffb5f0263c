/*
 * Shows the user's cars as rows in a LinearLayout, each with a radio button for the default car,
 * brand and series text, a plate number and a logo. onCreate registers a receiver for two
 * car-model broadcasts before the login check, and onDestroy unregisters it. It then asks the
 * network cars model to refresh. refreshCarList rebuilds all rows from the model's current data,
 * and setDefaultCar and deleteCar forward requests to the same model.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.app.favoritecar.model.CarsModel.CarInfo;

public class CarManageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared across instances because it is static; DefaultCarCheckedListener debounces with it.
	 */
	static long initTimestamp;

	private BroadcastReceiver carChangeReceiver = new CarChangeReceiver(this);

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new DefaultCarCheckedListener(
			this);

	/**
	 * Looked up by name in the application's model registry; it supplies the list data and also
	 * takes the bind and delete requests.
	 */
	private CarsModel carsModel;

	private AppSession accessChecker;

	CarsModel.CarsResult carList;

	/**
	 * The radio button currently checked; each row's button is inflated separately, so single
	 * selection is kept by hand through this field.
	 */
	private CompoundButton selectedCheckBox;

	public ImageLoaderHelper imageLoader;

	LinearLayout carListLayout;

	private View.OnLongClickListener longClickListener = new CarLongClickListener(
			this);

	private View.OnClickListener itemClickListener = new ShowCarInfoClickListener(
			this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manage);
		registerCarReceiver();

		accessChecker = ((Applications) getApplication()).getSession();
		// When checkLogin returns true, onCreate stops here and leaves carsModel, imageLoader and
		// the views unset; the receiver is already registered, so onDestroy still unregisters it.
		if (accessChecker.checkLogin(this, false)) {
			return;
		}
		carsModel = (CarsModel) Applications.getInstance()
				.getModelRegistry().getModel("NetworkCarsDataModel");

		imageLoader = new ImageLoaderHelper(this);
		bindViews();
		loadCars();

	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterCarReceiver();
	}

	private void bindViews() {
		carListLayout = (LinearLayout) findViewById(R.id.binding_manage_father);

		findViewById(R.id.bingding_device_return).setOnClickListener(this);
		findViewById(R.id.id_binding_add_device).setOnClickListener(this);
		findViewById(R.id.add_binding_device_button)
				.setOnClickListener(this);
	}

	final void refreshCarList() {
		carList = carsModel.getData();

		Log.d("main............", "InitViews...mCarList = "
				+ carList.cars.size());
		// Remove cars from layout.
		int c = carListLayout.getChildCount();
		// Removing index 0 c times empties the layout: with 3 rows, each removal shifts the rest
		// down until none remain.
		for (int i = 0; i < c; i++) {
			carListLayout.removeViewAt(0);
		}
		if (carList.cars.size() <= 0) {
			// view empty car info.
			this.findViewById(R.id.binding_empty).setVisibility(
					View.VISIBLE);

		} else {
			this.findViewById(R.id.binding_empty).setVisibility(View.GONE);
			for (CarInfo car : carList.cars) {// fill the car list layout.
				// Inflated without a parent and then added, so each car gets its own row view.
				View itemView = this.getLayoutInflater().inflate(
						R.layout.layout_car_manage_item, null);
				carListLayout.addView(itemView);
				RadioButton checkBox = (RadioButton) itemView
						.findViewById(R.id.main_car_check_box);
				// The CarInfo is stored as a tag on both the radio button and the action bar, so
				// the shared listeners can tell which car a view belongs to.
				checkBox.setTag(car);
				TextView carTypeText = (TextView) itemView
						.findViewById(R.id.car_manage_car_type);
				carTypeText.setText(car.brandName + " " + car.seriesName);
				TextView carNumText = (TextView) itemView
						.findViewById(R.id.car_manage_car_num);
				carNumText.setText(car.CarNo);
				View actionBar = itemView.findViewById(R.id.car_action_bar);
				actionBar.setOnLongClickListener(longClickListener);
				actionBar.setOnClickListener(itemClickListener);
				actionBar.setTag(car);

				ImageView imageView = (ImageView) itemView
						.findViewById(R.id.car_manage_car_logo);
				loadCarLogo(imageView, car.LogoUrl);

				// The checked-change listener is attached only after the default car is checked,
				// so this programmatic selection does not reach checkChangeListener.
				if (car.isDefault == 1) {
					selectCheckBox(checkBox);
				}
				checkBox.setOnCheckedChangeListener(checkChangeListener);

			}

		}

	}

	/**
	 * Checks cb and unchecks the previous selection; passing the already selected button changes
	 * nothing.
	 */
	private void selectCheckBox(CompoundButton cb) {
		if (selectedCheckBox != cb) {
			if (selectedCheckBox != null) {
				selectedCheckBox.setChecked(false);
			}
			selectedCheckBox = cb;
			selectedCheckBox.setChecked(true);
		}
	}

	private void loadCarLogo(ImageView logoImg, String url) {
		imageLoader.displayImage(url, logoImg, logoImg.getResources()
				.getDimensionPixelSize(R.dimen.car_type_img_width), logoImg
				.getResources().getDimensionPixelSize(
						R.dimen.car_type_img_height));
	}

	private void loadCars() {
		carsModel.requestRefresh(this, true, true);
	}

	private void registerCarReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGE_BROADCAST");
		filter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST");
		registerReceiver(carChangeReceiver, filter);
	}

	private void unregisterCarReceiver() {

		unregisterReceiver(carChangeReceiver);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used both for AddCarActivity and for the car detail screen, so a
		// RESULT_OK return from either one refetches the list.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadCars();

		}
	}

	void setDefaultCar(int carId) {
		// Only carId is filled in, so bindCar receives a CarInfo that carries just the id.
		CarInfo cInfo = new CarInfo();
		cInfo.carId = carId;
		carsModel.bindCar(this, cInfo);
	}

	void deleteCar(CarInfo cInfo) {

		// A null car is ignored and never reaches the model.
		if (cInfo != null) {
			carsModel.deleteCar(this, cInfo);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bingding_device_return:// 返回
			this.finish();
			break;

		case R.id.id_binding_add_device:// 增加设备
		case R.id.add_binding_device_button:// 增加设备
			Intent intent = new Intent(this, AddCarActivity.class);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
}
