/*
 * Keeps link navigation inside the WebView.
 */
package com.teldenor.app.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NetworkWebViewClient extends WebViewClient {
	
	final NetworkActivity activity;
	
	NetworkWebViewClient(NetworkActivity n){
	    activity = n;
	}
	
        @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // Loads each requested URL in this WebView; returning true stops the system from opening
	    // it elsewhere.
	    view.loadUrl(url);
	    return true;
	}
    }
