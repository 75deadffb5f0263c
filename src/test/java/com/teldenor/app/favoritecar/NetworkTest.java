/*
 * A single Robolectric test that posts a JSON body through RequestManager and checks the server's
 * parsed reply.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.volley.Response;
import com.teldenor.app.common.ApiConfig;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import app.net.PostJsonRequest;
import app.net.RequestManager;

/** The path every job rests on: a JSON POST through RequestManager, its reply read on the main looper. */
public class NetworkTest extends ServerTestBase {

    /**
     * Set by the listener; null means no reply yet, so post clears it before each request.
     */
    private String reply;

    private JSONObject post(String path, String body) throws Exception {
        reply = null;
        Response.Listener<String> listener = new Response.Listener<String>() {
            public void onResponse(String response) {
                reply = response;
            }
        };
        // The error listener is null, so a failed request leaves reply null; the request is tagged
        // with this test instance.
        RequestManager.addRequest(new PostJsonRequest(201, ApiConfig.BASE_URL + path, body, listener, null, null), this);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply != null;
            }
        });
        return new JSONObject(reply);
    }

    @Test
    public void postReachesServerAndReplyLandsOnMainLooper() throws Exception {
        JSONObject json = post("business/list.action",
                "{\"projectType\":\"1\",\"cityName\":\"深圳\",\"lat\":\"22.54\",\"lon\":\"114.05\",\"pageNo\":\"1\"}");
        // The reply must have errCode "0" and at least one record with a businessName; an empty
        // record list throws JSONException.
        assertEquals("0", json.getString("errCode"));
        assertNotNull(json.getJSONObject("pageBean").getJSONArray("recordList").getJSONObject(0).getString("businessName"));
    }
}
