/*
 * Stores two login channel strings in the private "haoyutencentChannel" preferences file, behind a
 * static instance. Setters commit synchronously, and getters return an empty string when nothing
 * was stored.
 */
package com.quanora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    private static SharedUtil sharedUtil = null;
    private static SharedPreferences preferences = null;
    private static Object[] lock = new Object[]{};

    /**
     * Once both statics are set, later calls return the same instance without using context.
     * getInstance must run before any getter or setter, because they read the static preferences.
     */
    public static SharedUtil getInstance(Context context) {
        if (sharedUtil == null || preferences == null) {
            synchronized (lock) {
                sharedUtil = new SharedUtil();
                preferences = context.getSharedPreferences("haoyutencentChannel", Context.MODE_PRIVATE);
            }
        }
        return sharedUtil;
    }

    /**
     * 登录渠道
     */
    public void setLoginChannel(String channel) {
        SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
        sharedPreferencesEditor.putString("haoyuchannel", channel);
        // commit writes on the calling thread, and its boolean result is ignored.
        sharedPreferencesEditor.commit();
    }

    public String getLoginChannel() {
        return preferences.getString("haoyuchannel", "");
    }

    /**
     * Uses a separate key from setLoginChannel, so the chosen channel and the successful channel
     * can differ.
     */
    public void setLoginSuccessChannel(String channel) {
        SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
        sharedPreferencesEditor.putString("haoyuchannelSuccess", channel);
        sharedPreferencesEditor.commit();
    }

    public String getLoginSuccessChannel() {
        return preferences.getString("haoyuchannelSuccess", "");
    }
}
