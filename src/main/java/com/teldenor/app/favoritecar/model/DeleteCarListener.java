/*
 * Handles the delete-car reply. Error code "1" sends the caller to session expiry. Every other
 * code requests the model's own path again: "0" uses CarStatusOkListener, and any other code uses
 * CarStatusMessageListener carrying errorMessage. A failed delete still triggers the follow-up
 * request, but no toast is shown here.
 */
package com.teldenor.app.favoritecar.model;

import android.app.Activity;

import app.ui.PatronLog;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆请求返回解析
 */
class DeleteCarListener extends BaseResponseListener
{
    final CarsModel model;
    final Activity callerActivity;
    
    DeleteCarListener(CarsModel model, Activity activity,Activity callerActivity)
    {
        super(activity);
        this.model=model;
        this.callerActivity = callerActivity; 
    }
    
    @Override
    protected void handleJson(JSONObject json)
    {
        try
        {
            String errorCode = json.getString("errorCode");
            String errorMessage = json.getString("errorMessage");
            
            if (errorCode.equals("1"))
            {
                // Session出错，需要重新登录，跳转到登录界面
                Applications.getInstance().getSession().onSessionExpired(callerActivity);
            }
            else if ("0".equals(errorCode))
            {
                CarStatusOkListener listener = new CarStatusOkListener(this);
                
                // The whole reply is written to the debug log before the follow-up request is
                // made.
                PatronLog.logDebug("............ReponseCommonListener..........." + json.toString());
                model.requestUrl(callerActivity,true,false,listener, model.getPath());
            }
            else
            {
                // The failure message is handed to the follow-up request's listener instead of
                // being shown directly, unlike the add and update handlers.
                CarStatusMessageListener listener = new CarStatusMessageListener(this, errorMessage);

                model.requestUrl(callerActivity,true,false,listener, model.getPath());
            }
        } catch (JSONException e)
        {
            // A reply missing errorCode or errorMessage issues no request at all.
            e.printStackTrace();
        }
        
    }
}
