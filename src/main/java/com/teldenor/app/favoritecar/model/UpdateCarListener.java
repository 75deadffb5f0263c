/*
 * Handles the update-car reply. Code "1" passes the caller to session expiry, and codes other than
 * "0" toast errorMessage briefly. Success makes the model broadcast car status 4.
 */
package com.teldenor.app.favoritecar.model;

import android.app.Activity;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 请求成功后广播车辆状态 4
 */

class UpdateCarListener extends BaseResponseListener{
	final CarsModel model;
	final Activity callerActivity;
	UpdateCarListener(CarsModel model, Activity activity,Activity callerActivity){
		super(activity);
		this.model=model;
		this.callerActivity = callerActivity;
	}
	@Override
	protected void handleJson(JSONObject json) {
		// A reply lacking errorCode or errorMessage throws before branching. Nothing is shown or
		// broadcast; the trace is only printed.
		try {
			String errorCode = json.getString("errorCode");
			String errorMessage = json.getString("errorMessage");
			if (errorCode.equals("1"))
            {
                // Session出错，需要重新登录，跳转到登录界面
                Applications.getInstance().getSession().onSessionExpired(callerActivity);
            }
            else if (!"0".equals(errorCode))
            {
                ListViewUtils.showToast(callerActivity, errorMessage, Toast.LENGTH_SHORT);
            }
            else
            {
                model.broadcastStatus(4, callerActivity, true, false);
            }
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
