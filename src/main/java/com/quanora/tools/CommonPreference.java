/*
 * Static helpers that read and write string and int values in the app-private shared preferences
 * file named "common". init must be called with a Context before any other method, since every get
 * and save uses the stored context.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreference {
	static Object obj = new Object();
	
	private static String fileName = "common";
	private static Context mcontext;
	private static CommonPreference instance;
	

	private CommonPreference() {
		
	}
	
	public static void init(Context context) {
		mcontext = context;
	}
	
	public static void savePreference(String key, String str) {
		SharedPreferences sharedPreferences = mcontext
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, str);
		// commit writes synchronously, so the calling thread waits until the value is stored.
		edit.commit();
	}
	
	public static String getPreference(String key) {
		SharedPreferences sharedPreferences = mcontext
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key reads as an empty string; getIntPreference likewise returns 0.
		return sharedPreferences.getString(key, "");
	}
	
	public static void saveIntPreference(String key, int str) {
		SharedPreferences sharedPreferences = mcontext
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(key, str);
		edit.commit();
	}
	
	public static int getIntPreference(String key) {
		SharedPreferences sharedPreferences = mcontext
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 0);
	}
	
}
