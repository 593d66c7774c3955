/*
 * Reports app start, registration and purchase events to GDTAction, gated by the static OPEN flag.
 * init reads GD_APPKEY and GD_APPID from meta-data and sets OPEN only when both are usable. Every
 * other method does nothing until init has set OPEN, so init must come first.
 */
package com.quanora.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.quanora.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKDataStat {
    public static boolean OPEN = false;
    public static void init(Context context){
        String key = Utils.getMetaDataFromString(context,"GD_APPKEY");
        // The int id becomes a string, and an id of -1 is treated as absent, the same as an empty
        // value.
        String appId = String.valueOf(Utils.getMetaDataFromInt(context,"GD_APPID"));
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(key) || appId.equals("-1")){
            Log.e("stat","init  null");
            OPEN = false;
            return;
        }else{
            Log.e("stat","init not null");
            OPEN = true;
        }
        GDTAction.init(context,appId,key);
        JSONObject json = new JSONObject();
        try {
            // Sends the device id as outer_action_id; on a JSONException the object lacks it and
            // the event is still logged.
            json.put("outer_action_id",Utils.getIMEI(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("START_APP",json);
    }
    public static void register(Context context){
        if(OPEN){
            Log.e("stat","register");
            GDTAction.logAction("REGISTER");
        }
    }

    public static void pay(Context context){
        if(OPEN){
            Log.e("stat","pay");
            GDTAction.logAction("PURCHASE");
        }
    }

    /**
     * Each resume logs START_APP again with the same device id payload as init.
     */
    public static void onResume(Context context){
        if(OPEN){
            Log.e("stat","onResume");
            JSONObject json = new JSONObject();
            try {
                json.put("outer_action_id",Utils.getIMEI(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP",json);
        }
    }
}
