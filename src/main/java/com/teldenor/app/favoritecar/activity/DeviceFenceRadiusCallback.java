/*
 * Reads the fence-radius reply for DeviceFenceActivity, shows the radius in distanceText and then
 * calls toggleFence.
 */
package com.teldenor.app.favoritecar.activity;

import android.text.TextUtils;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceFenceRadiusCallback
  implements BaseActivity.JsonCallback
{
  final DeviceFenceActivity activity;

  DeviceFenceRadiusCallback(DeviceFenceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject response)
  {
    try
    {
      // An errorCode of "1" hands control to the session's expiry handling and stops, so nothing
      // is shown or toggled. A missing errorCode throws and is swallowed below.
      String errorCode = response.getString("errorCode");
      if (errorCode.equals("1")) {
        Applications.getInstance().getSession().onSessionExpired(this.activity);
        return;
      }
      if ("0".equals(errorCode))
      {
        JSONObject result = (JSONObject)response.get("result");
        // The radius gains an "m" suffix, so a radius of 500 is stored as "500m".
        this.activity.selectedDistance = (result.getString("radius") + "m");
      }
      // For codes other than "0", the previous selectedDistance is kept. An empty value and "0m"
      // both display as "0m".
      if ((TextUtils.isEmpty(this.activity.selectedDistance)) || ("0m".equals(this.activity.selectedDistance)))
        this.activity.distanceText.setText("0m");
      else
        this.activity.distanceText.setText(this.activity.selectedDistance);
      this.activity.toggleFence();
    }
    catch (JSONException e)
    {
      // a malformed response is ignored
    }
  }
}
