/*
 * Sends a Volley request with a string body and delivers the raw response body as a string,
 * decoded with the charset named in the response headers. A method code above 100 is shifted down
 * by 200 to get the real Volley method, and no loading dialog is shown for it. Otherwise, when a
 * context is given, a loading dialog is shown at construction. That dialog is closed when a
 * response or error is delivered or the request is cancelled. enableCancelListener lets the user
 * cancel the request by cancelling that dialog, through RequestCancelListener.
 */
package app.net;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.ui.ListViewUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

public class PostJsonRequest extends JsonRequest<String> {

	private Dialog loadingDialog;

	public PostJsonRequest(int method, String url, String postBody,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			Context context) {
		// Example: a code of 201 becomes 1, which is Volley's POST, and suppresses the dialog.
		// Codes of 100 or less pass through unchanged.
		super(method > 100 ? (method - 200) : method, url, postBody, listener,
				errorListener);
		Log.i("PostJsonRequest", "aaaaaaaaa  " + url);
		// Ten-second timeout with one retry for every request of this type.
		setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		// With no dialog, loadingDialog stays null, and every later method checks for null before
		// touching it.
		if (method < 100 && context != null) {
			loadingDialog = ListViewUtils.createLoadingDialog(context, null);
			loadingDialog.show();
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset from the Content-Type header. If the JVM does not support that
			// charset, the body is decoded with the platform default instead.
			parsed = new String(response.data, HttpHeaderParser
					.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// The cache entry is built from the response's cache headers, so Volley may serve this
		// string from its cache later.
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public void cancel() {
		// The isShowing check skips dismissing a dialog that is already closed, for example after
		// a response has been delivered.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.cancel();
	}

	@Override
	public void deliverError(VolleyError error) {
		if (loadingDialog != null) {
			// cancel rather than dismiss, so a cancel listener installed by enableCancelListener
			// also fires and cancels this request.
			loadingDialog.cancel();
		}
		super.deliverError(error);
	}

	@Override
	protected void deliverResponse(String response) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.deliverResponse(response);
	}

	/**
	 * No effect when no dialog was created. It makes the dialog cancelable with the back key and
	 * routes that cancel to cancel().
	 */
	public void enableCancelListener() {
		if (loadingDialog != null) {
			loadingDialog.setCancelable(true);
			RequestCancelListener listener = new RequestCancelListener(this);
			loadingDialog.setOnCancelListener(listener);
		}
	}
}
