package com.teldenor.app.common;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.teldenor.app.favoritecar.adapter2.NetworkErrorListener;

import org.json.JSONObject;

/**
 * Base of the app's screens: the listeners that every request of a screen is sent with.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Public so that subclasses and helpers can show and hide one shared loading dialog.
     */
    public ProgressDialog loadingDialog;

    /** Receives a reply that was parsed as JSON. */
    public interface JsonCallback {
        void onResult(JSONObject json);
    }

    /** Told when a request failed, after the error toast. */
    public interface ErrorCallback {
        void onFailure();
    }

    /**
     * Every success-listener method below ends here, so they all behave the same.
     */
    public Response.Listener<String> createListener(JsonCallback callback) {
        return new JsonResponseListener(this, callback);
    }

    public Response.Listener<String> createResponseListener(JsonCallback callback) {
        return createListener(callback);
    }

    public Response.Listener<String> responseListener(JsonCallback callback) {
        return createListener(callback);
    }

    public Response.Listener<String> createSuccessListener(JsonCallback callback) {
        return createListener(callback);
    }

    public Response.ErrorListener createErrorListener(ErrorCallback callback) {
        // A null callback means a failure shows only the error toast.
        return new NetworkErrorListener(this, callback);
    }

    /**
     * The three no-argument variants below are the same as this one.
     */
    public Response.ErrorListener createErrorListener() {
        return createErrorListener(null);
    }

    public Response.ErrorListener errorListener() {
        return createErrorListener(null);
    }

    public Response.ErrorListener createDefaultErrorListener() {
        return createErrorListener(null);
    }
}
