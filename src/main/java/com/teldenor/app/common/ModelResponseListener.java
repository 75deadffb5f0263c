/*
 * Handles the errorCode and errorMessage reply format for BaseModel requests. It applies
 * successful replies to the model's data, and on failure broadcasts a change and either ends the
 * session or shows the error.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.widget.Toast;

import app.ui.ListViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ModelResponseListener extends BaseResponseListener {
	

	final BaseModel model;
	final BaseModel.OnSuccessListener successCallback;
	final Activity hostActivity;
	/**
	 * BaseModel.createListener passes the same activity as both a and activity.
	 */
	ModelResponseListener(BaseModel m, Activity a, BaseModel.OnSuccessListener s, Activity activity){
	    super(a);
	    model  = m;
	    successCallback  = s;
	    hostActivity = activity;
	}
	   @Override
	   protected void handleJson(JSONObject json) {
	       try {
		   // getString throws if either key is missing; the catch below then drops the reply with
		   // no broadcast or toast.
		   String errorCode = json.getString("errorCode");
		   String errorMessage = json.getString("errorMessage");
		   if ("0".equals(errorCode)) {
		       // Broadcast and success callback run only when applyResponse reports that the data
		       // changed.
		       if (model.applyResponse(json, model.data)) {
			   model.notifyChanged();
			   if (successCallback != null) {
			        successCallback.onSuccess();
			   }
		        }
		   } else if(errorCode.equals("1")){
		       // Observers are notified before the session-expiry handling runs.
		       model.notifyChanged();
		       Applications.getInstance().getSession().onSessionExpired(hostActivity);
		   }else {
		       // For any other code, observers are notified and errorMessage is shown.
		       model.notifyChanged();
		       ListViewUtils.showToast(hostActivity, errorMessage, Toast.LENGTH_SHORT);
		   }
	       } catch (JSONException e) {
		  
	       }
	   }
	
   }
