/*
 * Loads the default car's violation summary from ui/getPeccancyInfo. It posts the uid and token
 * from the "user" preference store as a JSON body and parses the reply's peccancyInfo object into
 * a PeccancyInfo. Construction registers a CarsStatusReceiver, so car status broadcasts 1 to 4
 * trigger another request. onLoaded unregisters that receiver, and the null check makes repeated
 * calls harmless.
 */
package com.teldenor.app.favoritecar.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPeccancyDataModel extends BaseModel<DefaultPeccancyDataModel.PeccancyInfo> 
{	
	public static class PeccancyInfo{
		public class PeccancyStat {
			public int count = 0; //违章次数
			public int score = 0; //违章积分
			public int fine = 0;  //违章罚款
		}
				
		public int status = 0;
		public String message = ""; 
		public String carNo = "";
		public String carId = "";
		public PeccancyStat newStats = new PeccancyStat();  // 新的账违章统计
		public PeccancyStat oldStats = new PeccancyStat();  // 旧账违章统计
		
		/**
		 * Server status is mapped to a local status. A server 1 gives local 1 only when new.cnt >
		 * 0, so cnt 2 yields status 1 and "您有2条新的违章", while cnt 0 leaves status 0 with the stats
		 * filled. A server 0 gives local 2, and a server 2 gives local 3 with its msg. Any other
		 * value leaves status 0. Only status is reset first; other fields keep earlier values
		 * unless the matching branch overwrites them.
		 */
		public static void parse(JSONObject json, PeccancyInfo data) throws JSONException {
			data.status = 0;
			switch (json.getInt("status")) {
			case 1: // 违章统计
				data.carNo = json.getString("carNo");
				data.carId = json.getString("carId");
				JSONObject jNew = json.getJSONObject("new");
				data.newStats.count = jNew.getInt("cnt");
				data.newStats.score = jNew.getInt("score");
				data.newStats.fine = jNew.getInt("fine");
				
				JSONObject jOld = json.getJSONObject("old");
				data.oldStats.count = jOld.getInt("cnt");
				data.oldStats.score = jOld.getInt("score");
				data.oldStats.fine = jOld.getInt("fine");
					
				if (data.newStats.count <= 0) {
					break;
				}
				data.status = 1;
				data.message = "您有" + data.newStats.count + "条新的违章";


				break;

			case 0: // 没有默认车辆
				data.status = 2;
				data.message = "请添加默认车辆";
				break;

			case 2:
				data.status = 3;
				data.message = json.getString("msg");
				data.carNo = json.getString("carNo");
				data.carId = json.getString("carId");	
				break;
			}
		}		
	}


	public DefaultPeccancyDataModel(Context c) {
		super(c);
		initData();
	}
	
	/**
	 * Field initializers run after super(c) returns but before the constructor's initData call, so
	 * the receiver exists when it is registered.
	 */
	private BroadcastReceiver statusReceiver = new CarsStatusReceiver(this);

	@Override
	protected boolean isValid(PeccancyInfo data) {
		return false;
	}

	@Override
	protected boolean applyResponse(JSONObject json, PeccancyInfo data) {
		if (json == null)
			return false;

		try {
			JSONObject res = json.getJSONObject("peccancyInfo");
			// If any required key is missing, parse throws part way through, so data may be partly
			// updated even though false is returned.
			PeccancyInfo.parse(res, data);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	@Override
	protected String getBroadcastAction() {
		return "com.teldenor.app.favoritecar.model.DefualtPeccancyModel.CHANGE_BROADCAST";
	}

	@Override
	public PeccancyInfo createData() {
		return new PeccancyInfo();
	}

	@Override
	protected String getParams() {
		Applications app = Applications.getInstance();
		
		// 用户Session
		app.getSession();
		// Produces a body such as {"uid":…,"token":…} from the values stored in the "user"
		// preferences.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		PreferenceStore settings = new PreferenceStore(Applications.getInstance(), "user");
		
		map.put("uid", settings.get("uid", String.class));//用户id号
		map.put("token", settings.get("token", String.class));//认证码
		
		return new JSONObject(map).toString();
	}

	@Override
	protected String getPath() {
		return "ui/getPeccancyInfo";
	}
	/**
	 * Reached only through refresh() (ModelRegistry.refreshAll), never by a load: the first call
	 * removes the status receiver, after which car status broadcasts no longer trigger a reload;
	 * later calls find it gone.
	 */
	@Override
	protected void onLoaded(){
		super.onLoaded();
		//unregisterReceiver
		unregisterStatusReceiver();
	}
	
	
	/******************** Carstatus Broadcast Methods ********************/
	private void registerStatusReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST"); 	
		context.registerReceiver(statusReceiver, intentFilter); 	
	}
	
	private void unregisterStatusReceiver() {
		if (statusReceiver != null) {
			context.unregisterReceiver(statusReceiver);
			// Clearing the field stops a second call from unregistering again, which Android
			// rejects with an IllegalArgumentException.
			statusReceiver = null;
		}
	}
		
	protected void initData() {
	    //registerReceiver
		registerStatusReceiver();
	}

}
