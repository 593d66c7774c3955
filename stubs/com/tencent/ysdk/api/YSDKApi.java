/*
 * Stand-in for the app-store platform SDK's entry point (not served by any registry; a sign-in and
 * billing service is not rebuilt). Sign-in: login(platform) signs a stand-in user in at once, with an
 * open id and tokens made once per platform, tells the UserListener with flag 0 and keeps the login
 * record until logout. Billing: recharge answers unpaid (the user cancelled) unless a test's own call
 * to setRechargePaid(true) makes it answer paid. Every call is logged under the tag "YSDKApi".
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final Map<ePlatform, UserLoginRet> users = new EnumMap<>(ePlatform.class);
    private static UserLoginRet record;
    private static UserListener userListener;
    private static boolean rechargePaid;

    private YSDKApi() {
    }

    /** For tests only: whether the next recharges are paid (true) or cancelled (false, the default). */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.d(TAG, "setBuglyListener");
    }

    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        UserLoginRet user = users.get(platform);
        if (user == null) {
            user = new UserLoginRet();
            user.flag = 0;
            user.platform = platform.value();
            user.open_id = token();
            user.pf = "standin_" + platform.name().toLowerCase();
            user.pf_key = token();
            for (int type = 1; type <= 3; type++) {
                user.token.add(new UserLoginRet.Token(type, token()));
            }
            users.put(platform, user);
        }
        record = user;
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        Log.d(TAG, "logout");
        record = null;
    }

    /** Copies the kept login record into ret; with no login, ret's flag is not 0. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.token.clear();
        if (record == null) {
            ret.flag = -1;
            ret.msg = "no login record";
            return;
        }
        ret.flag = 0;
        ret.msg = "";
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        for (UserLoginRet.Token t : record.token) {
            ret.token.add(new UserLoginRet.Token(t.type, t.value));
        }
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
            String ysdkExt, PayListener listener) {
        Log.i(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " ysdkExt=" + ysdkExt
                + " image=" + (resData == null ? 0 : resData.length) + " bytes");
        PayRet ret = new PayRet();
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else {
            ret.payState = rechargePaid ? 0 : 1;
        }
        listener.OnPayNotify(ret);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
