/*
 * Shows the car-status tab: six feature tiles and a check button that open their activities only
 * for a logged-in user with the needed bindings. loadUserInfo copies uid, token, carId and eId
 * from the "user" preference store into fields and maps a missing id to "0". It runs when the view
 * is created, when the tab is shown again and on every resume, so the click checks see current
 * bindings. onClick lets LoginActivity redirect when needed. It then shows a bind-car, bind-device
 * or device-not-found dialog, or starts the target activity.
 */
package com.teldenor.app.favoritecar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.activity.AlertCenterActivity;
import com.teldenor.app.favoritecar.activity.CheckInfoctivity;
import com.teldenor.app.favoritecar.activity.DeviceFenceActivity;
import com.teldenor.app.favoritecar.activity.FindCarActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.activity.OilwearActivity;
import com.teldenor.app.favoritecar.activity.StateActivity;
import com.teldenor.app.favoritecar.drivingrecord.DrivingrecordActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainTab1 extends Fragment implements View.OnClickListener {

    private View rootView;
    private Button checkButton;
    /**
     * Set together with boundDeviceId in loadUserInfo; the check button tests both.
     */
    private String deviceId;

    /**
     * Reminder banner hidden when the view is built, when the tab is shown again and on a resume
     * with pendingRefresh set.
     */
    private RelativeLayout msgRemindView;
    private TextView msgRemindText;

    /**
     * Login uid and token read from the store; unlike the ids below, they get no "0" default.
     */
    private String userId;
    private String userToken;

    /**
     * "0" means nothing is bound. Read from the "user" store each time the tab shows.
     */
    private String boundCarId = "0";
    private String boundDeviceId = "0";


    /**
     * Both flags are cleared on create. pendingRefresh makes the next onResume hide the reminder.
     */
    private boolean needRefresh = false;
    boolean pendingRefresh = false;


    /**
     * Starts the given activity class with a plain intent built from the passed activity.
     */
    final void openActivity(Activity activity, Class<?> activityClass ){
        startActivity(new Intent(activity, activityClass));
    }
    /**
     * 组json串
     */

    private void buildUserJson(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", this.userId);
        map.put("token", this.userToken);

        JSONObject jsonRequest = new JSONObject(map);

    }

    /****
     * 获取用户登录信息
     */

    private void loadUserInfo(){
        // Reads fresh values on each call, so a binding made elsewhere shows up the next time the
        // tab shows or resumes.
        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        this.userId = store.get("uid", String.class);
        this.userToken = store.get("token", String.class);
        // The car and device the login stored; none counts as "0".
        String carId = store.get("carId", String.class), eId = store.get("eId", String.class);
        this.boundCarId = TextUtils.isEmpty(carId) ? "0" : carId;
        // For example, a missing or empty eId gives "0" for both boundDeviceId and deviceId.
        this.boundDeviceId = this.deviceId = TextUtils.isEmpty(eId) ? "0" : eId;

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", this.userId);
        map.put("token", this.userToken);

        JSONObject jsonRequest = new JSONObject(map);

    }


    private void initViews() {
        // Returns early without a root view; every tile and the check button send clicks to
        // onClick.
        if (rootView == null)
            return;
        checkButton = (Button) rootView.findViewById(R.id.check_button);
        checkButton.setOnClickListener(this);

        rootView.findViewById(R.id.car_state_find).setOnClickListener(this);
        rootView.findViewById(R.id.car_state_fence).setOnClickListener(this);
        rootView.findViewById(R.id.car_state_alert).setOnClickListener(this);
        rootView.findViewById(R.id.car_state_locus).setOnClickListener(this);
        rootView.findViewById(R.id.car_state_oil).setOnClickListener(this);
        rootView.findViewById(R.id.car_state_traffic).setOnClickListener(this);

        msgRemindView = (RelativeLayout) rootView.findViewById(R.id.msg_remind_view);
        msgRemindText = (TextView) rootView.findViewById(R.id.msg_remind);
        // The reminder starts hidden.
        msgRemindView.setVisibility(View.GONE);

    }

    /**
     * Shown when boundCarId is "0"; its buttons are handled by MainTab1CarManageListener and
     * MainTab1BindCarCancelListener.
     */
    public void showBindCarDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("你还没有绑定车辆");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("绑定车辆", new MainTab1CarManageListener(this));
        builder.setNegativeButton("取消", new MainTab1BindCarCancelListener(this));
        builder.create().show();
    }



    /**
     * Shown when a car is bound but boundDeviceId is "0"; its buttons are handled by
     * MainTab1DeviceListener and MainTab1BindDeviceCancelListener.
     */
    public void showBindDeviceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("你还没有绑定设备");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("绑定设备", new MainTab1DeviceListener(this));
        builder.setNegativeButton("取消", new MainTab1BindDeviceCancelListener(this));
        builder.create().show();
    }




    /**
     * Shown by the check button when no device is set; the negative button is handled by
     * MainTab1CheckInfoListener.
     */
    public void showDeviceNotFoundDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("设备不存在，请检查你的设备");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("绑定设备", new MainTab1DeviceNotFoundListener(this));
        builder.setNegativeButton("模拟数据", new MainTab1CheckInfoListener(this));
        builder.create().show();
    }

    /**
     * 请求数据
     */


    BaseActivity.JsonCallback dataListener = new MainTab1EmptyCallback(this);


    @Override
    public void onClick(View v) {

        Activity context = getActivity();

        // Every tile case runs the same order: login redirect, then the car test, then the device
        // test. A user with neither a car nor a device gets the car dialog.
        switch (v.getId()) {
            case R.id.car_state_find://找车
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context, FindCarActivity.class);
                }

                break;
            case R.id.car_state_fence://电子围栏
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context, DeviceFenceActivity.class);
                }

                break;
            case R.id.car_state_alert://提醒中心
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context, AlertCenterActivity.class);
                }
                break;
            case R.id.car_state_locus://足迹
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context, DrivingrecordActivity.class);
                }

                break;
            case R.id.car_state_oil://油耗
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context ,OilwearActivity.class);
                }

                break;
            case R.id.car_state_traffic://车辆状态
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity(), MainActivity.class)){
                    return;
                }
                if(this.boundCarId.equals("0")){
                    this.showBindCarDialog();
                }else if(this.boundDeviceId.equals("0")){
                    this.showBindDeviceDialog();
                }else{
                    openActivity(context, StateActivity.class);
                }

                break;
            case R.id.check_button://立即检测
                if(LoginActivity.redirectToLoginIfNeeded(this.getActivity() ,MainActivity.class) ){
                    return;
                }
                // The check button skips the car test and needs only a device; either device field
                // being "0" brings up the not-found dialog.
                if(this.boundDeviceId.equals("0")||"0".equals(this.deviceId)){
                    this.showDeviceNotFoundDialog();
                }else{
                    Intent i = new Intent(context, CheckInfoctivity.class);
                    // CheckInfoctivity receives a "demo" extra of "0".
                    i.putExtra("demo", "0");
                    startActivity(i);
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags start cleared each time the fragment is created.
        needRefresh = false;
        pendingRefresh = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // initViews runs before loadUserInfo; the user data needs no views, but the views must
        // exist before later show and resume handlers hide the reminder.
        rootView = inflater.inflate(R.layout.main_tab_1, container, false);

        this.initViews();
        // 从本地加载用户信息
        this.loadUserInfo();
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab comes back from hidden, it hides the reminder and rereads the bindings.
        if (!hidden) {
            msgRemindView.setVisibility(View.GONE);
            // 加载用户信息
            this.loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        // needRefresh is cleared on each resume; pendingRefresh hides the reminder once and is
        // then reset.
        needRefresh = false;
        if (pendingRefresh) {
            pendingRefresh = false;
            msgRemindView.setVisibility(View.GONE);
        }
        // 加载用户信息: the car and device lists and the login may have changed what is bound.
        this.loadUserInfo();
        // The superclass resume runs last, after the fields are updated.
        super.onResume();
    }
}
