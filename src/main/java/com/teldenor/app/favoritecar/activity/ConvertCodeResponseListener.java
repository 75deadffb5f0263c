/*
 * Clears the submitting flag for every response, including a null one. On errCode "0" it shows the
 * response's msg as a short toast and finishes the activity. Any other code leaves the screen open
 * with no message.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

import app.ui.ListViewUtils;

class ConvertCodeResponseListener implements BaseActivity.JsonCallback {
final Convert_Code activity;
	
	ConvertCodeResponseListener(Convert_Code activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {
		activity.submitting = false;
		if(result == null){
			return;
		}
		try {
			if(result.optString("errCode").equals("0")){
				String msg = result.optString("msg");
				ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
				activity.finish();
			}
		} catch (Exception e) {
			
		}
	}

}
