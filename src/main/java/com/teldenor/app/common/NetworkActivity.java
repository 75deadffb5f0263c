/*
 * Opens a full-screen WebView for the page named in the starting intent. The title comes from
 * "PageName" and the address from "PageUrl". Scripts are enabled, and page handling goes to
 * NetworkWebViewClient. The return button closes the screen.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

/**
 * Shows a web page inside the app: extras "PageName" and "PageUrl".
 */
public class NetworkActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.web_return).setOnClickListener(this);
        // getExtras is null when the intent carried no extras, so the caller has to supply both
        // keys before this screen starts.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.web_title)).setText(extras.getString("PageName"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client receives this activity, so it can act on the screen while pages load.
        webView.setWebViewClient(new NetworkWebViewClient(this));
        webView.loadUrl(extras.getString("PageUrl"));
    }

    @Override
    public void onClick(View v) {
        // Only the return button has this listener, so any click here closes the screen.
        finish();
    }
}
