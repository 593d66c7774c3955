/*
 * Reads SDK settings from two places: the APPGAME_SECRET value from the app's manifest meta-data,
 * and six credential keys from the sdk.properties asset, which are copied into a new YYBConfig.
 * Neither method throws on a missing package, asset or key; each falls back to a fixed value
 * instead.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanora.model.YYBConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigUtil {

	public static String getAppgameAppSecret(Context context) {
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// "-1" is returned only when the package lookup fails. A missing APPGAME_SECRET key, or no
		// meta-data at all, returns null.
		if (applicationInfo == null)
			return "-1";
		if (applicationInfo.metaData == null)
			return null;

		return applicationInfo.metaData.getString("APPGAME_SECRET");

	}

	public static YYBConfig getYybConfig(Context context) {
		Properties p = new Properties();
		YYBConfig yybConfig = new YYBConfig();
		String[] config = { "qqId", "qqKey", "wxId", "wxKey","payKey","memberKey"};
		try {
			// try-with-resources closes the asset stream; a missing or unreadable file is ignored,
			// leaving p empty.
			try (InputStream in = context.getAssets().open("sdk.properties")) {
				p.load(in);
			}
		} catch (IOException e) {
		}
		for (String s : config) {
			// Each missing key becomes an empty string, so every field set here is non-null and
			// trimmed; with no file at all, all six are empty.
			String property = p.getProperty(s, "").trim();
			if (s.equals("qqId")) {
				yybConfig.setQqId(property);
			} else if (s.equals("qqKey")) {
				yybConfig.setQqKey(property);
			} else if (s.equals("wxId")) {
				yybConfig.setWxId(property);
			} else if (s.equals("wxKey")) {
				yybConfig.setWxKey(property);
			} else if (s.equals("payKey")) {
				yybConfig.setPayKey(property);
			} else if (s.equals("memberKey")) {
				yybConfig.setMemberKey(property);
			}
		}
		return yybConfig;

	}

}
