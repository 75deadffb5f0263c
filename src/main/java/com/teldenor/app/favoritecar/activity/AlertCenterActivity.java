/*
 * Shows the alert center screen. onCreate inflates the layout, wires the back button and nine
 * alert rows to onClick, then posts the stored user identity to alarm/getAlarmStatus, whose JSON
 * reply goes to AlertStatusResponseHandler. Tapping a row opens AlertListInfoActivity with a
 * display title and a server type key, so both screens must use the same type strings, such as
 * leaveFence or overspeed.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlertCenterActivity extends BaseActivity implements View.OnClickListener{
	ImageView weiyiIv;
	ImageView tuocheIv;
	ImageView pilaoIv;
	ImageView didianIv;
	ImageView zhendongIv;
	ImageView pengzhuangIv;
	ImageView obdIv;
	ImageView chaosuIv;
	ImageView youliangIv;
	
	/**
	 * Keeps references to the nine row icons and makes this activity the click listener for the
	 * back button and every *_manager row, so all taps land in onClick.
	 */
	private void initViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		weiyiIv = (ImageView)findViewById(R.id.weiyi);
		tuocheIv = (ImageView)findViewById(R.id.tuoche);
		pilaoIv = (ImageView)findViewById(R.id.pilao);
		didianIv = (ImageView)findViewById(R.id.didian);
		zhendongIv = (ImageView)findViewById(R.id.zhendong);
		pengzhuangIv = (ImageView)findViewById(R.id.pengzhuang);
		obdIv = (ImageView)findViewById(R.id.obd);
		chaosuIv = (ImageView)findViewById(R.id.chaosu);
		youliangIv = (ImageView)findViewById(R.id.youliang);

		findViewById(R.id.weiyi_manager).setOnClickListener(this);
		findViewById(R.id.tuoche_manager).setOnClickListener(this);
		findViewById(R.id.pilao_manager).setOnClickListener(this);
		findViewById(R.id.didian_manager).setOnClickListener(this);
		findViewById(R.id.zhendong_manager).setOnClickListener(this);
		findViewById(R.id.pengzhuang_manager).setOnClickListener(this);
		findViewById(R.id.obd_manager).setOnClickListener(this);
		findViewById(R.id.chaosu_manager).setOnClickListener(this);
		findViewById(R.id.youliang_manager).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each alert row sets both type and intent before its break; back finishes and unknown ids
		// return early, so intent is never null when the extras are added below.
		Intent intent=null;
		String type="";
		switch (v.getId()) {
		case R.id.return_button:
			finish();
			return;
		case R.id.weiyi_manager:
			type="leaveFence";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "位移报警");
			break;
		case R.id.tuoche_manager:
			type="dragCarAlarm";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "拖车报警");
			break;
		case R.id.pilao_manager:
			type="fatigueDriving";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "疲劳报警");
			break;
		case R.id.didian_manager:
			type="lowVoltage";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "低电报警");
			break;
		case R.id.zhendong_manager:
			type="vibration";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "振动报警");
			break;
		case R.id.pengzhuang_manager:
			type="collision";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "碰撞报警");
			break;
		case R.id.obd_manager:
			type="canOrObdModuleFault";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "OBD报警");
			break;
		case R.id.chaosu_manager:
			type="overspeed";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "超速报警");
			break;
		case R.id.youliang_manager:
			type="fuelChanged";
			intent=new Intent(this,AlertListInfoActivity.class);
			intent.putExtra("title", "油量报警");
			break;
		default:
			return;
		}
		// AlertListInfoActivity reads this extra to choose which alerts to request and which saved
		// lasttime to send.
		intent.putExtra("type", type);
		startActivity(intent);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		initViews();
		// Runs after initViews, so the screen is wired before the status request goes out; the
		// reply arrives later through Volley.
		buildParams();
	}
	
	/**
	 * Reads uniqueId, token and uid from the "user" preferences under the keys eId, token and uid,
	 * puts them in a JSON body and queues a POST to BASE_URL plus alarm/getAlarmStatus, passing
	 * this activity along with it.
	 */
	private void buildParams() {
		Map<String, String> headMap = new HashMap<String, String>();
		PreferenceStore store = new PreferenceStore(Applications.getContext(), "user");
		String unique_id = store.get("eId", String.class);
		headMap.put("uniqueId", unique_id);
		String token = store.get("token", String.class);
		headMap.put("token", token);
		String uid = store.get("uid", String.class);
		headMap.put("uid", uid);
		JSONObject params = new JSONObject(headMap);
		RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "alarm/getAlarmStatus",
				params.toString(), createListener(responseListener), createErrorListener(), this), this);
	}
	

	/**
	 * Field initializers run when the object is built, before onCreate, so buildParams can hand
	 * this handler to createListener on its first call.
	 */
	BaseActivity.JsonCallback responseListener = new AlertStatusResponseHandler(this);
	
}
