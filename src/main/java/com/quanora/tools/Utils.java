package com.quanora.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Utils {

	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? new Bundle() : info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/**
	 * The manifest meta-data value under key as text, or null when absent.
	 */
	public static String getMetaDataFromString(Context context, String key) {
		Object value = getMetaData(context).get(key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * The manifest meta-data value under key as a number, or -1 when absent.
	 */
	public static int getMetaDataFromInt(Context context, String key) {
		return getMetaData(context).getInt(key, -1);
	}

	/**
	 * The device id, or "" where the app may not read it.
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
