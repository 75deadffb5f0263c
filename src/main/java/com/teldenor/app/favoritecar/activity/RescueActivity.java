/*
 * Shows the rescue contact list. onCreate posts a request with an empty body, and its reply goes
 * to loadCallback. refreshList rebuilds the layout with one row per RescueInfo, holding the name,
 * the phone number and a call button. All call buttons share one CallConfirmClickListener, and
 * each button carries its own RescueInfo as its tag.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.net.PostJsonRequest;
import app.net.RequestManager;

/**
 * 救援列表
 */
public class RescueActivity extends BaseActivity implements View.OnClickListener {

    BaseActivity.JsonCallback loadCallback = new RescueCallback(RescueActivity.this);

    ArrayList<RescueInfo> rescueInfos = new ArrayList<>();

    public static class RescueInfo implements Serializable {
        public String name = "";
        public String phone = "";
    }


    int type;

    private LinearLayout returnButton;//返回

    private LinearLayout bindingManageLayout;//绑定管理父布局

    private View.OnClickListener callClickListener = new CallConfirmClickListener(this);

    private void populateList()
    {
        // remove older data first
        int count = bindingManageLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            bindingManageLayout.removeViewAt(0);
        }

        for (RescueInfo rescueInfo : rescueInfos) {
            View view = getLayoutInflater().inflate(R.layout.list_item_jiuyan, null);
            bindingManageLayout.addView(view);

            TextView nameText = (TextView) view.findViewById(R.id.jiuyuan_name);
            nameText.setText(rescueInfo.name);

            TextView phoneText = (TextView) view.findViewById(R.id.jiuyuan_phone);
            phoneText.setText(rescueInfo.phone);

            // add event listener
            View phoneButton = view.findViewById(R.id.call_phone);
            phoneButton.setOnClickListener(callClickListener);//拨打电话
            // The listener object is shared by every row, while the tag differs per row.
            phoneButton.setTag(rescueInfo);
        }
    }


    /**
     * 请求救援列表
     */

    private void requestRescueList() {

        // The request body is an empty string, so no parameters are sent.
        PostJsonRequest request = new PostJsonRequest(
                Request.Method.POST,
                com.teldenor.app.common.ApiConfig.BASE_URL + "appconf/gettraffservicemobile.action",
                "",
                createListener(loadCallback),
                createErrorListener(),
                this);

        request.enableCancelListener();

        RequestManager.addRequest(request, this);

    }


    final void refreshList()
    {
        populateList();
    }



    @Override
    public void onClick(View v) {
        // Only return_button is registered with this listener, so any click closes the screen.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rescue);
        type = getIntent().getIntExtra("type", 0);

        returnButton = (LinearLayout) findViewById(R.id.return_button);
        returnButton.setOnClickListener(this);

        bindingManageLayout = (LinearLayout) findViewById(R.id.binding_manage_father);

        requestRescueList();

    }


}
