/*
 * Opens a signed web page in a WebView. loadFilmPage builds a JSON payload from an app id, a fixed
 * type, an empty film name and the user's stored mobile number. It signs a pipe-joined string of
 * those values with ListViewUtils.sign and loads the resulting URL with JavaScript enabled. Both
 * the return button and the BACK key step back through the page history before leaving the
 * activity.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FilmActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout button;
    ProgressDialog progressDialog;
    WebView webView01;

    private void loadFilmPage() {
        String appId = "YOUR_APP_ID";
        String type = "2";
        String filmName = "";
        String mobile = new PreferenceStore(Applications.getInstance(), "user").get("mobile", String.class);
        String senKey = "YOUR_SECRET_KEY";
        // The signed string has the form "|appId|mobile|type|key"; filmName is sent but is not
        // part of the signature.
        String sign = ListViewUtils.sign("|" + appId + "|" + mobile + "|" + type + "|" + senKey);
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("appId", appId);
        paramsMap.put("type", type);
        paramsMap.put("filmName", filmName);
        paramsMap.put("mobile", mobile);
        paramsMap.put("sign", sign);
        String url = "https://mvhere.com/OpenService.jy/openApi?data=" + new JSONObject(paramsMap).toString();
        Log.d("main.....", "loadlFilmData" + url);
        this.webView01.getSettings().setJavaScriptEnabled(true);
        this.webView01.loadUrl(url);
        this.webView01.setVisibility(View.VISIBLE);
        this.webView01.setWebViewClient(new FilmWebViewClient(this));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Return button: goes back one page in the web view when it can, otherwise closes the
     * activity.
     */
    public void onClick(View view) {
        if (this.webView01.canGoBack()) {
            this.webView01.goBack();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        this.button = (LinearLayout) findViewById(R.id.return_button);
        this.button.setOnClickListener(this);
        this.webView01 = (WebView) findViewById(R.id.webView01);
        loadFilmPage();
    }

    /**
     * On BACK it goes back in the web view when possible; otherwise the default
     * handling applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.webView01 == null || keyCode != KeyEvent.KEYCODE_BACK || !this.webView01.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView01.goBack();
        return true;
    }
}
