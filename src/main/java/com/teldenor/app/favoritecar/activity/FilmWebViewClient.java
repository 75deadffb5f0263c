/*
 * A WebViewClient for FilmActivity. It shows a progress dialog and disables the web view when a
 * page starts loading, then dismisses the dialog and re-enables the view when loading finishes. It
 * keeps every link inside the same web view and shows a network toast on load errors. It shares
 * loadingDialog and webView01 with the activity, and a null loadingDialog means no dialog is up.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class FilmWebViewClient extends WebViewClient {
    final FilmActivity activity;

    FilmWebViewClient(FilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            // Clearing the reference lets the next onPageStarted create a new dialog. Because
            // onPageStarted checks for null, several starts in a row produce only one dialog.
            activity.loadingDialog = null;
            activity.webView01.setEnabled(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded in this view, and returning true stops the system from handing it to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null == activity.loadingDialog) {
            activity.loadingDialog = new ProgressDialog(activity);
            activity.loadingDialog.setMessage("数据加载中，请稍后...");
            activity.loadingDialog.show();
            activity.webView01.setEnabled(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The same toast appears for every reported error, whatever its code.
        Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
    }
}
