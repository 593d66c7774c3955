package com.quanora.tools;

import android.util.Log;

/**
 * SDK log: every line goes to android.util.Log under the one tag "Quanora"; a caller's tag leads
 * the message.
 */
public class HLog {
	private static final String TAG = "Quanora";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(TAG, tag + ": " + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(TAG, tag + ": " + msg);
	}

	public static void s(String msg) {
		Log.w(TAG, msg);
	}
}
