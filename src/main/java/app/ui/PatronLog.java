/*
 * Writes debug messages to the Android log under the tag "patron" when level is at least 2.
 * Because level is set to 7 and nothing in the class changes it, every call logs.
 */
package app.ui;

import android.util.Log;

/**
 * 设置了级别的Log
 *
 * 包含：<br>
 * 1、级别过滤。<br>
 */
public class PatronLog {
	
	// Log输出级别
	private static String tag = "patron";
	private static int level = 7;
	private static final Object lock = new Object();
	
	public static void logDebug(String msg) {
		if (level >= 2) {
			Log.d(tag, msg);
		}
	}
}
