/*
 * Stand-in for the ad-tracking SDK (not served by any registry; an ad service is not rebuilt): keeps
 * the app id and key it is started with and logs each action it is told under the tag "GDTAction".
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String appId;
    private static String appKey;

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetId, String secretKey) {
        appId = userActionSetId;
        appKey = secretKey;
        Log.i(TAG, "init " + userActionSetId);
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        if (appId == null || appKey == null) {
            Log.w(TAG, "not initialised, dropped " + actionType);
            return;
        }
        Log.i(TAG, actionType + (actionParam == null ? "" : " " + actionParam));
    }
}
