/*
 * Base for network-backed models. Each model owns one data object, made by createData in the
 * constructor. The request methods POST getParams to ApiConfig.baseUrl plus a path through
 * PostJsonRequest and RequestManager, and return that same data object at once. The response later
 * reaches ModelResponseListener, which fills the object in place through applyResponse and calls
 * notifyChanged to broadcast getBroadcastAction.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;

import org.json.JSONObject;

public abstract class BaseModel<T> {

    /**
     * The one object returned by every request call; responses change it in place, so callers keep
     * a live reference.
     */
    protected T data;
    protected Context context;

    public interface OnSuccessListener {

	void onSuccess();
    }

    /**
     * createData runs from this superclass constructor, before subclass field initialisers run, so
     * it must not depend on subclass fields.
     */
    public BaseModel(Context c) {
	this.context = c;
	initData();
    }
    
    private void initData(){
	data = createData();
	isValid(data);
    }
    
    protected abstract String getPath();
    protected abstract String getParams();
    protected abstract boolean isValid(T data);
    /**
     * A true result means data was updated; ModelResponseListener then broadcasts and calls the
     * success listener.
     */
    protected abstract boolean applyResponse(JSONObject json, T data);
    protected abstract String getBroadcastAction();
    public abstract T  createData();
    
    /**
     * The same activity fills both activity parameters of the listener.
     */
    protected BaseResponseListener createListener(Activity a, OnSuccessListener s) {
	return new ModelResponseListener(this, a, s, a);
    }
    
    /**
     * Uses getPath and passes no success callback.
     */
    public T request(Activity a, boolean showLoading, boolean cancelable){
	return request(a, showLoading, cancelable, null);
    }
    
    public T requestDefault(Activity a, boolean showLoading, boolean cancelable){
	return requestUrl(a, showLoading, cancelable, null, getPath());
    }
    
    public T requestRefresh(Activity a, boolean showLoading, boolean cancelable){
	return requestUrl(a, showLoading, cancelable, null, getPath());
    }
    
    /**
     * The url is appended to ApiConfig.baseUrl. The activity goes to PostJsonRequest only when
     * showLoading is true, so cancelable has an effect only in that case.
     */
    public T requestUrl(Activity a, boolean showLoading, boolean cancelable, OnSuccessListener s, String url) {
	BaseResponseListener listener = createListener(a, s);
	PostJsonRequest request;
	if (showLoading) {
	    request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + url, getParams(), listener, listener, a);
	    if (cancelable) {
		request.enableCancelListener();
		}
	} else {
	    request =  new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + url, getParams(), listener, listener, null);
	}
	// The request is queued and runs later, so the data returned here does not yet hold this
	// response.
	RequestManager.addRequest(request, this);
	return data;
    }
    
    
    /**
     * Same as requestUrl, but always with the path from getPath.
     */
    protected T request(Activity a, boolean showLoading, boolean cancelable, OnSuccessListener s) {
	BaseResponseListener listener = createListener(a, s);
	PostJsonRequest request;
	if (showLoading) {
	    request = new PostJsonRequest(Request.Method.POST,ApiConfig.baseUrl + getPath(), getParams(), listener, listener, a);
	    if (cancelable) {
		request.enableCancelListener();
	    }
	} else {
	      request =  new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + getPath(), getParams(), listener, listener, null);
	}
	RequestManager.addRequest(request, this);
	return data;
    }

    /**
     * Makes no network call; it only runs the onLoaded hook, which does nothing unless a subclass
     * overrides it.
     */
    public void refresh() {
	onLoaded();
    }
    
    public T getData() {
	return data;
    }
    
    protected void onLoaded() {
    }

    protected void notifyChanged() {
	// Without a context no broadcast is possible, so the change is silently dropped.
	if (context == null) {
	    return;
	}
	Intent intent = new Intent();
	intent.setAction(getBroadcastAction());
	context.sendBroadcast(intent);
    }
}
