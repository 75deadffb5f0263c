/*
 * Handles the bind-car reply. Error code "1" goes to session expiry, and any other code except "0"
 * shows errorMessage as a toast; both return early. On success the model's own path is requested
 * again. The CarsSuccessCallback then broadcasts status 3 once that follow-up succeeds.
 */
package com.teldenor.app.favoritecar.model;

import android.app.Activity;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class BindCarListener extends BaseResponseListener {
	final CarsModel model;
	final Activity callerActivity;
	BindCarListener(CarsModel model, Activity activity,Activity callerActivity) {
		super(activity);
		this.model=model;
		this.callerActivity=callerActivity;
	}

	@Override
	protected void handleJson(JSONObject json) {
		try
        {
			String errorCode = json.getString("errorCode");
            String errorMessage = json.getString("errorMessage");

            if (errorCode.equals("1"))
            {
                // Session出错，需要重新登录，跳转到登录界面
                Applications.getInstance().getSession().onSessionExpired(callerActivity);
                return;
            }
            else if (!"0".equals(errorCode))
            {
                ListViewUtils.showToast(callerActivity, errorMessage, Toast.LENGTH_SHORT);
                return;
            }
        }
        catch (JSONException e)
        {
            // The catch does not return. A reply without errorCode or errorMessage therefore still
            // falls through to the follow-up request below, as if it had succeeded.
            e.printStackTrace();
        }

		CarsSuccessCallback listener = new CarsSuccessCallback(this);
		model.requestUrl(callerActivity,true,false, listener, model.getPath());
	}

}
