/*
 * Creates or edits a shipping address. onCreate reads appId from the "user" preferences and the
 * address data from the launching intent; when "isadd" is false, the form is in edit mode, the
 * original values fill the inputs, and they are kept to detect an unchanged form. The save button
 * validates the fields in order and, if they are valid and changed, hides the keyboard and posts
 * JSON to user/addcustomeraddress.action, with the response going to AddressSaveCallback. The
 * region text comes back from a picker through onActivityResult, and isDefault is toggled by
 * AddressDefaultToggleClickListener.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.model.CityInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Add_ShippingAddress_Activity extends BaseActivity implements View.OnClickListener {

	private TextView regionView;
	private EditText nameInput;
    private EditText phoneInput;
    private EditText houseInput;
	private boolean isAdd = false;
	/**
	 * The original* values except originalIsDefault are set only in edit mode; in add mode they
	 * stay null and are never read, because the !isAdd test short-circuits the comparison.
	 */
	private String originalName;
	private String originalPhone;
	private String originalRegion;
	private String originalAddress;
	private String originalIsDefault;
    private String appId;
    private String addressId;
    
    /**
     * Add and edit use the same endpoint; "id" carries addressId, taken from the intent's "id"
     * extra, and "def" carries the current isDefault flag.
     */
    private void submitAddress(){
    	Map<String, String> params = new HashMap<String, String>();
		
		params.put("appId", appId);
		params.put("id", addressId);
		
		params.put("mobileNo", phoneInput.getText().toString());
		params.put("contact", nameInput.getText().toString());
		
		params.put("houseNo", houseInput.getText().toString());
		params.put("address", regionView.getText().toString());
		params.put("def", isDefault);
		
		JSONObject jsonObject = new JSONObject(params);
          
		PostJsonRequest jsonRequest = new PostJsonRequest(
				Request.Method.POST,
				ApiConfig.baseUrl + "user/addcustomeraddress.action",
				jsonObject.toString(),
				createResponseListener(callback),
				createErrorListener(), this);
		jsonRequest.enableCancelListener();

		RequestManager.addRequest(jsonRequest, this);
    }
    
	private void initViews(){
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.save_addr).setOnClickListener(this);
        
		nameInput = (EditText)findViewById(R.id.edit_name);
        phoneInput = (EditText)findViewById(R.id.edit_phone);
        this.regionView = (TextView)findViewById(R.id.edit_quyu);
        houseInput = (EditText)findViewById(R.id.edit_addr);
        defaultButton = (ImageView)findViewById(R.id.imager_btn);
        // The button's image follows isDefault: "1" selects morendizh, and any other value,
        // including null, selects xuanzmor.
        if("1".equals(isDefault)){
        	defaultButton.setBackgroundResource(R.drawable.morendizh);
        }else{
        	defaultButton.setBackgroundResource(R.drawable.xuanzmor);
        }
        this.regionView.setOnClickListener(new AddressSelectClickListener(this));
        defaultButton.setOnClickListener(new AddressDefaultToggleClickListener(this));
        cityModel = (CityInfo)Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
	}
	
	ImageView defaultButton;
	String isDefault;
	
	CityInfo cityModel;
	
	@Override
	 public void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is treated as a region pick, whatever the request code. For example,
		// province "X" and city "Y" produce "X省Y市". It also clears MainTab0.newCitySelected.
		if (resultCode == Activity.RESULT_OK) {
			MainTab0.newCitySelected = false;
    		String province = data.getStringExtra("shengfen");
    		String city = data.getStringExtra("return");
    		this.regionView.setText(province+"省"+city+"市");
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			this.finish();
			break;
		case R.id.save_addr:
			String toastMsg;
			// The fields are checked in this order: name, phone present, phone format, region,
			// house. The first failure chooses the toast text.
			if(TextUtils.isEmpty(nameInput.getText().toString())){
				toastMsg = "收货人姓名不能为空";
			}else if(TextUtils.isEmpty(phoneInput.getText().toString())){
				toastMsg = getString(R.string.hint_input_phone_is_null);
			}else if(!ListViewUtils.isPhoneNumber(phoneInput.getText().toString())){
				toastMsg = getString(R.string.hint_input_phone_is_error);
			}
			else if(TextUtils.isEmpty(regionView.getText().toString())){
				toastMsg = "地区不能为空";
			}else if(TextUtils.isEmpty(houseInput.getText().toString())){
				toastMsg = "详细地址不能为空";
			}
			else{
				// In edit mode, when all five values equal the originals, nothing is sent and only
				// the not-modified toast appears.
				if(!isAdd
						&& originalName.equals(nameInput.getText().toString())
						&& originalPhone.equals(phoneInput.getText().toString())
						&& originalRegion.equals(regionView.getText().toString())
						&& originalAddress.equals(houseInput.getText().toString())
						&& originalIsDefault.equals(isDefault)){
					toastMsg = "地址没有被修改";
				}else {
					// The keyboard is hidden before the request is posted, and the return skips
					// the toast below.
					InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
					submitAddress();
					return;
				}
			}
			
			ListViewUtils.showToast(this, toastMsg, Toast.LENGTH_SHORT);
			break;
		}
	}
	
	JsonCallback callback = new AddressSaveCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shippingaddress);
		appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);
		
		Intent request = getIntent();
		originalIsDefault = request.getStringExtra("isSetDefaultAddress");
		// isDefault starts equal to the original value, so toggling it twice restores equality for
		// the unchanged-form check.
		isDefault = originalIsDefault;
		addressId = request.getStringExtra("id");
		// initViews runs before isAdd is read, and it depends only on isDefault, which is already
		// set.
		this.initViews();
		isAdd = request.getBooleanExtra("isadd", true);
		
		if(!isAdd){
			originalName = request.getStringExtra("name");
			originalPhone = request.getStringExtra("phone");
			originalRegion = request.getStringExtra("quyu");
			originalAddress = request.getStringExtra("address");
			
			nameInput.setText(originalName);
			// Moves the cursor to the end of the name; in edit mode the "name" extra must be
			// present, or length() throws on null.
			nameInput.setSelection(originalName.length());
			phoneInput.setText(originalPhone);
			regionView.setText(originalRegion);
			houseInput.setText(originalAddress);
		}
	}
}
