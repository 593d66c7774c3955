/*
 * Turns a raw JSON response body into a result object for the action path that produced it. Any
 * leading byte-order marks are stripped first. The whole body is then parsed into the common base
 * shape, and its code decides the route. A failure code returns that base object as is. On success
 * the action path picks which entity parser reads the same text again.
 */
package com.quanora.net;

import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.ResponBaseData;
import com.quanora.model.UserInfoEntity;
import com.quanora.tools.GsonHelp;
import com.quanora.tools.HLog;

public class ApiResponseFactory {

    public static final boolean DEBUG = false;
    public static final String LOGTAG = "ApiResponseFactory";

    /**
     * url must be the bare action path, such as ACTION_PAY_ORDER, not host plus path, because it
     * is compared with equals against the constants. A malformed body makes the Gson call throw,
     * and that exception reaches the caller.
     */
    public static Object handleResponseData(String url, String data) throws Exception {
        String enstr = data;
        HLog.d("response data = " + enstr);

        // Called twice so that up to two leading BOM characters are removed; a third would
        // survive.
        enstr = clearBom(enstr);
        enstr = clearBom(enstr);

        ResponBaseData responseData = GsonHelp.getGson().fromJson(enstr, ResponBaseData.class);

        // Failure responses skip the per-action parsing, so the caller gets the code and message
        // in the base type.
        if (responseData.getCode() != NetCode.CODE_SUCCESS) {
            return responseData;
        }

        Object retValue = null;
        if (url.equals(HttpConstance.ACTION_INIT)) {
            retValue = responseData;

        } else if (url.equals(HttpConstance.ACTION_PAYSWITCH)) {
            retValue = PaySwitchEntity.jsonToResponEntity(enstr);

        } else if (url.equals(HttpConstance.ACTION_CHECK_BALANCE)) {
            retValue = BalanceEntity.jsonToResponEntity(enstr);

        } else if (url.equals(HttpConstance.ACTION_YYB_PAY)) {
            retValue = PayEntity.jsonToResponEntity(enstr);

        } else if (url.equals(HttpConstance.ACTION_SUBMIT_INFO)) {
            retValue = UserInfoEntity.jsonToResponEntity(enstr);

        } else if (url.equals(HttpConstance.ACTION_PAY_ORDER)) {
            retValue = ChargeOrderInfo.jsonToResponEntity(enstr);

        } else {
            retValue = responseData;
        }

        return retValue;
    }

    private static String clearBom(String str) {
        if (str.startsWith("\uFEFF")) {
            return str.substring(1);
        }
        return str;
    }
}
