/*
 * Shows a local agreement page. The title comes from the "title" extra and the page from the
 * "path" URL, loaded into the shared web page layout. Unlike NetworkActivity, it enables no
 * scripts and sets no custom client.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

/**
 * Shows an agreement page: extras "title" and "path" (an asset URL).
 */
public class ProtocolTextActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.web_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("path"));
    }

    @Override
    public void onClick(View v) {
        // The return button is the only view using this listener, so a click always closes the
        // screen.
        finish();
    }
}
