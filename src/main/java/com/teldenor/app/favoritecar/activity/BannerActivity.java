/*
 * Shows the page named by the "url" extra in a WebView, or a text panel instead when that extra is
 * missing or empty; the return button and the back key both finish the activity.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

public class BannerActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private  TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
					
		setContentView(R.layout.activity_banner);
		initViews();
	}
		
	private void initViews() {
		this.findViewById(R.id.protocol_return).setOnClickListener(this);
		webView = (WebView) this.findViewById(R.id.protocol_activity_web_view);
		textView=(TextView)findViewById(R.id.banner_text);
		
		String url = getIntent().getStringExtra("url");
		
		// TextUtils.isEmpty covers both null and "", so either case leaves the WebView hidden and
		// unconfigured.
		if(TextUtils.isEmpty(url)){
			textView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			return;
		}
		
		textView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		// The settings allow JavaScript and script-opened windows, zoom with built-in controls, a
		// wide viewport fitted in overview mode, app cache and DOM storage.
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setJavaScriptEnabled(true);
	    setting.setSupportZoom(true);
	    setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setAppCacheEnabled(true);
		setting.setDomStorageEnabled(true);
		// Chrome events go to GeolocationChromeClient, which is built with this activity.
		webView.setWebChromeClient(new GeolocationChromeClient(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.protocol_return:
			webView.canGoBack();
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key event is still passed on to super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			webView.canGoBack();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
