/*
 * Handles JSON replies for BaseActivity callers. Error codes "-1" and "1" end the session and skip
 * the callback. Any other error code or message is shown as a toast before the callback runs with
 * the parsed object.
 */
package com.teldenor.app.common;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.ui.ListViewUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<String>{
    final BaseActivity activity;
    final BaseActivity.JsonCallback callback;
    JsonResponseListener(BaseActivity activity, BaseActivity.JsonCallback callback){
	this.activity = activity;
	this.callback = callback;
    }
    @Override
    public void onResponse(String response) {
	Log.d("main..BaseActivity.asdf", "response-->" + response);
	try {
	    JSONObject object = new JSONObject(response);
	    // optString gives "" for a missing key, so this branch runs only when errCode has a value.
	    if (!TextUtils.isEmpty(object.optString("errCode"))) {
		String errCodeString = object.optString("errCode");
		String msg = object.optString("msg");
		// Example: {"errCode":"1"} ends the session, and the return means callback.onResult is
		// never reached.
		if (errCodeString.equals("-1")) {
		    Applications.getInstance().getSession().onSessionExpired(activity);
		    return;
		} else if(errCodeString.equals("1")){
		    Applications.getInstance().getSession().onSessionExpired(activity);
		    return;
		}else{
		    // Example: {"errCode":"2","msg":"x"} shows "x", then falls through to the callback.
		    if (!msg.equals("")) {
			ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
		    }
		}
	    } else if (!TextUtils.isEmpty(object.optString("errorMessage"))) {
		String msg = object.optString("errorMessage");
		@SuppressWarnings("unused")
		String errCodeString = object.optString("errorCode");
		// 返回信息为"ok"、含"成功"或"未上传"时不提示
		if(msg.equals("ok")||msg.contains("成功")||msg.contains("未上传")){
		   
		}else{
		    ListViewUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
		    Log.d("main..BaseActivity.", " FIB系统接口response-->");
		}
		
	    }

	    // Reached for success and for non-session errors alike, so callers must check the codes
	    // themselves.
	    callback.onResult(object);
	} catch (Exception e) {
	    // Parse errors and exceptions thrown by the callback are both caught here; they are only
	    // logged.
	    Log.e(e.getMessage(), "");
	}
    }
}
