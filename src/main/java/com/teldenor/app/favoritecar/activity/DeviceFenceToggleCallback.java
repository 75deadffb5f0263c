/*
 * Handles the reply to an arm or disarm request from DeviceFenceActivity, with isSetting telling
 * which one was sent. After a successful arm, it clears distances and, if the popup is still open,
 * shows the chosen distance, closes the popup and calls toggleFence. After a successful disarm, it
 * stops the radar view and resets the button and distance text. Any other code shows a toast
 * naming the failed action.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceFenceToggleCallback
  implements BaseActivity.JsonCallback
{
  final DeviceFenceActivity activity;

  DeviceFenceToggleCallback(DeviceFenceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject response)
  {
    try
    {
      String errorCode = response.getString("errorCode");
      // "1" is treated as an expired session, as in DeviceFenceRadiusCallback.
      if (errorCode.equals("1")) {
        Applications.getInstance().getSession().onSessionExpired(this.activity);
        return;
      }
      if ("0".equals(errorCode))
      {
        if (this.activity.isSetting)
        {
          this.activity.distances.clear();
          if (this.activity.popupWindow != null)
          {
            this.activity.distanceText.setText(this.activity.selectedDistance);
            this.activity.popupWindow.dismiss();
            // popupWindow is set to null after dismissal, so a repeated success reply skips this
            // branch instead of dismissing again.
            this.activity.popupWindow = null;
            this.activity.toggleFence();
          }
        }
        else
        {
          this.activity.radarView.stop();
          Toast.makeText(this.activity, "撤防成功", Toast.LENGTH_LONG).show();
          this.activity.deviceButton.setText("设防");
          this.activity.distanceText.setText("0m");
        }
      }
      else if (this.activity.isSetting)
        Toast.makeText(this.activity, "设防失败", Toast.LENGTH_LONG).show();
      else
        Toast.makeText(this.activity, "撤防失败", Toast.LENGTH_LONG).show();
    }
    catch (JSONException e)
    {
      // a malformed response is ignored
    }
  }
}
