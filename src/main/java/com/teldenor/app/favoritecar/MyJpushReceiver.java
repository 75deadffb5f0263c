/*
 * Handles JPush broadcasts; most actions are only logged, while a notification open reads the
 * "type" field from the extra JSON and routes to a screen. Types 1, 2, 4 and 5 open a detail
 * screen and type 7 opens MainActivity and sets openedFromPush; any other type returns without
 * navigating. Each route first runs the login check, and when it redirects to login no screen is
 * started here. A connection change is logged at warn level and returns early; every other branch
 * falls through to a single debug log.
 */
package com.teldenor.app.favoritecar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionRecordActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.activity.PrizeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

	/**
	 * Static, set only on the type 7 route just before MainActivity is started.
	 */
	public static boolean openedFromPush = false;

	String appId;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		appId = Applications.getAppId() ;
		String logmsg = "";
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			logmsg = "[MyReceiver] 接收Registration Id : ";
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			logmsg = "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			logmsg = "[MyReceiver] 接收到推送下来的通知";
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			// Stays "0" when the extra JSON fails to parse or its type is empty, and "0" matches
			// no route, so nothing opens.
			String msgType = "0";
			try {
				JSONObject js = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
				msgType = js.getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(msgType)) {
				msgType = "0";
			}
			// Stays null when the login check has already redirected, so the start below is
			// skipped.
			Intent intentToStart = null;
			if ("1".equals(msgType)) {
				if (!LoginActivity.redirectToLoginIfNeeded(context,
						CarWashCardActivity.class)) {
					intentToStart = new Intent(context, CarWashCardActivity.class);
					// NEW_TASK is needed because a receiver context is not an Activity; CLEAR_TOP
					// with SINGLE_TOP reuses an existing instance on top of the stack.
					intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else if ("2".equals(msgType)) {
				if (!LoginActivity.redirectToLoginIfNeeded(context,
						PrizeActivity.class)) {
					intentToStart = new Intent(context, PrizeActivity.class);
					intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else if ("4".equals(msgType)) {
				if (!LoginActivity.redirectToLoginIfNeeded(context,
						BookActivity.class)) {
					intentToStart = new Intent(context, BookActivity.class);
					intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else if ("5".equals(msgType)) {
				if (!LoginActivity.redirectToLoginIfNeeded(context,ConsumptionRecordActivity.class)) {
					intentToStart = new Intent(context, ConsumptionRecordActivity.class);
					intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else if ("7".equals(msgType)) {
				if (!LoginActivity.redirectToLoginIfNeeded(context,
						MainActivity.class)) {
					openedFromPush = true;
					intentToStart = new Intent(context, MainActivity.class);
					// Without SINGLE_TOP, CLEAR_TOP finishes and recreates an existing
					// MainActivity instead of reusing it.
					intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				}
			} else {
				// Unknown types return without logging or navigating.
				return;
			}
			// 需要登录时已跳转到登录页
			if (intentToStart != null) {
				context.startActivity(intentToStart);
			}
			return;

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			logmsg = "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA);
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			// Defaults to false when the extra is absent; this branch returns before the debug
			// log.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			return;
		} else {
			logmsg = "[MyReceiver] Unhandled intent - " + intent.getAction();
		}
		// Reached by every branch that only sets a message, including unhandled actions.
		Log.d("JPush", logmsg);
	}
}
