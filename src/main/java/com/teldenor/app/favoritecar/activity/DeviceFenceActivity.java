/*
 * Shows and changes a device's geofence radius. On create it posts a "get" fence query. The user
 * picks a radius from a popup grid, and Save posts a "set" request with it, while the disarm
 * button sends "0m" instead. Replies go to the two JsonCallback fields built in the constructor.
 * toggleFence updates the button label, the shown distance and the radar scan, depending on
 * whether the distance text reads "0m". selectedDistance carries the popup choice to the save
 * request, and isSetting records whether the last request armed or disarmed.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.RadarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceFenceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the active radius; toggleFence treats the exact text "0m" as disarmed.
     */
    TextView distanceText;
    /**
     * Its label, "设防" or "撤防", decides in onClick whether a tap opens the radius popup or disarms
     * the fence.
     */
    TextView deviceButton;
    /**
     * Radius that Save sends, in the "<number>m" form that sendFenceRequest trims; starts as "0m".
     */
    String selectedDistance;
    private View popupView;
    private GridView distanceGrid;
    PopupWindow popupWindow;
    /**
     * Labels backing the grid; showPopupWindow fills it and the close button empties it.
     */
    ArrayList<String> distances;
    RadarView radarView;
    /**
     * True after Save queues an arm request, false after a disarm request; it is set as soon as
     * the request is queued, before any reply arrives.
     */
    boolean isSetting;
    BaseActivity.JsonCallback setCallback;
    BaseActivity.JsonCallback queryCallback;

    /**
     * Grid adapter over the activity's distances list that gives the item at selectedIndex the
     * highlight colour; -1 means no item is highlighted.
     */
    class DistanceAdapter extends BaseAdapter {
        private int selectedIndex;

        private DistanceAdapter() {
            this.selectedIndex = -1;
        }

        public void setSelectedIndex(int ind) {
            this.selectedIndex = ind;
        }

        public int getCount() {
            return DeviceFenceActivity.this.distances.size();
        }

        public Object getItem(int position) {
            return DeviceFenceActivity.this.distances.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated only when convertView is null, and its label is kept in a ViewHolder
         * tag; recycled rows reuse that holder, so the text is set again from the list (only for
         * non-empty labels) and the colour is applied each time.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder vh = new ViewHolder();
                convertView = DeviceFenceActivity.this.getLayoutInflater().inflate(R.layout.distance_text, null);
                vh.label = (TextView) convertView.findViewById(R.id.tv_text);
                vh.label.setText(DeviceFenceActivity.this.distances.get(position));
                convertView.setTag(vh);
            }
            if (DeviceFenceActivity.this.distances.get(position).length() > 0) {
                ((ViewHolder) convertView.getTag()).label.setText(DeviceFenceActivity.this.distances.get(position));
            }
            // The selected position gets the orange colour and every other position the grey, so a
            // recycled row never keeps an old highlight.
            if (this.selectedIndex == position) {
                ((ViewHolder) convertView.getTag()).label.setTextColor(Color.parseColor("#ff6501"));
            } else {
                ((ViewHolder) convertView.getTag()).label.setTextColor(Color.parseColor("#404040"));
            }
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView label;

        public ViewHolder() {
        }
    }

    /**
     * The callbacks are created here, so they exist before onCreate sends the first query.
     */
    public DeviceFenceActivity() {
        this.selectedDistance = "0m";
        this.distances = new ArrayList();
        this.isSetting = true;
        this.setCallback = new DeviceFenceToggleCallback(this);
        this.queryCallback = new DeviceFenceRadiusCallback(this);
    }

    /**
     * Sends the fence request with the stored user uid, device id (eId) and token; the distance must end
     * in a one-character unit, so "300m" is sent as radius "300".
     */
    private void sendFenceRequest(String distance) {
        PreferenceStore userPref = new PreferenceStore(Applications.getInstance(), "user");
        String myUserId = userPref.get("uid", String.class);
        String myUniqueId = userPref.get("eId", String.class);
        Map<String, String> parameters = new HashMap();
        parameters.put("uid", myUserId);
        // strip the trailing "m" unit
        parameters.put("radius", distance.substring(0, distance.length() - 1));
        parameters.put("uniqueId", myUniqueId);
        // The same "set" type both arms with a radius and disarms: "0m" becomes radius "0".
        parameters.put("type", "set");
        parameters.put("token", userPref.get("token", String.class));
        // The reply is handled by setCallback.
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/fence",
                new JSONObject(parameters).toString(), createListener(this.setCallback), createErrorListener(), this), this);
    }

    /**
     * A distance text of exactly "0m" puts the screen in the disarmed state: the button shows "设防"
     * and the radar stops. Any other text starts the radar scan, shows a success toast, switches
     * the button to "撤防" and copies selectedDistance into the text.
     */
    final void toggleFence() {
        if (this.distanceText.getText().toString().equals("0m")) {
            this.deviceButton.setText("设防");
            this.distanceText.setText("0m");
            this.radarView.stopScan();
            return;
        }
        this.radarView.startScan();
        Toast.makeText(this, "设防成功", Toast.LENGTH_LONG).show();
        this.deviceButton.setText("撤防");
        this.distanceText.setText(this.selectedDistance);
    }

    /**
     * Asks for the current fence state with the same stored user fields.
     */
    private void queryFence() {
        PreferenceStore userPref = new PreferenceStore(Applications.getInstance(), "user");
        String myUserId = userPref.get("uid", String.class);
        String myUniqueId = userPref.get("eId", String.class);
        Map<String, String> parameters = new HashMap();
        parameters.put("uid", myUserId);
        parameters.put("uniqueId", myUniqueId);
        // The "get" request carries no radius; its reply goes to queryCallback.
        parameters.put("type", "get");
        parameters.put("token", userPref.get("token", String.class));
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "equipment/fence",
                new JSONObject(parameters).toString(), createListener(this.queryCallback), createErrorListener(), this), this);
    }

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        this.radarView = (RadarView) findViewById(R.id.id_scan_circle);
        this.distanceText = (TextView) findViewById(R.id.fence_distance);
        this.deviceButton = (TextView) findViewById(R.id.device_text);
        this.deviceButton.setOnClickListener(this);
    }

    /**
     * One listener serves the return button, the arm/disarm button, and the popup's save and close
     * buttons, which showPopupWindow points at this activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                finish();
                return;
            case R.id.device_text:
                // The label picks the action: "设防" opens the radius picker anchored at the
                // distance text, "撤防" disarms by sending "0m", and any other label does nothing.
                if (this.deviceButton.getText().toString().equals("设防")) {
                    showPopupWindow(this.distanceText);
                } else if (this.deviceButton.getText().toString().equals("撤防")) {
                    sendFenceRequest("0m");
                    this.isSetting = false;
                }
                return;
            case R.id.save_button:
                // Sends whatever selectedDistance holds; if it is still the initial "0m", the
                // request carries radius "0".
                sendFenceRequest(this.selectedDistance);
                this.isSetting = true;
                return;
            case R.id.close_popupwindow:
                // Clearing first stops the next showPopupWindow call from appending a second set
                // of eight labels.
                this.distances.clear();
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                    this.popupWindow = null;
                }
                return;
            default:
        }
    }

    /**
     * initViews runs before queryFence, so the view fields are set before any reply can arrive.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence);
        initViews();
        queryFence();
    }

    /**
     * Stops the radar animation before the activity is torn down.
     */
    protected void onDestroy() {
        this.radarView.stopScan();
        super.onDestroy();
    }

    /**
     * Builds a popup with eight fixed radius labels in a grid. It wires the save and close buttons
     * and item clicks, shows the popup, dims the activity window to 60% opacity and installs a
     * dismiss listener.
     */
    public void showPopupWindow(View view) {
        this.distances.add("100m");
        this.distances.add("200m");
        this.distances.add("300m");
        this.distances.add("500m");
        this.distances.add("800m");
        this.distances.add("900m");
        this.distances.add("1000m");
        this.distances.add("1200m");
        this.popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.distance_list_view, null);
        this.popupView.findViewById(R.id.close_popupwindow).setOnClickListener(this);
        this.popupView.findViewById(R.id.save_button).setOnClickListener(this);
        this.distanceGrid = (GridView) this.popupView.findViewById(R.id.lv_dialog);
        // A transparent selector leaves the adapter's text colour as the only sign of the chosen
        // item.
        this.distanceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        DistanceAdapter adapter = new DistanceAdapter();
        this.distanceGrid.setAdapter(adapter);
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(false);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        this.popupWindow.showAtLocation(this.popupView, Gravity.CENTER, 0, 0);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth();
        this.popupWindow.showAsDropDown(view, xPos, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup to 60% opacity.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // The item listener receives the adapter as well as the activity.
        this.distanceGrid.setOnItemClickListener(new DeviceFenceItemClickListener(this, adapter));
        this.popupWindow.setOnDismissListener(new DeviceFencePopupDismissListener(this));
    }
}
