/*
 * Builds the JSON body of a pay request and parses its reply, in the same shape as BalanceEntity.
 * requestToJson wraps nine strings in a PayData and serializes it with the shared Gson from
 * GsonHelp. jsonToResponEntity yields a PayRespon: Code and Message come from ResponBaseData, and
 * Data holds ret and msg.
 */
package com.quanora.model;

import com.google.gson.Gson;
import com.quanora.tools.GsonHelp;

public class PayEntity {

    /**
     * All nine parameters are Strings, so a swapped argument compiles silently. The order must
     * follow the PayData constructor.
     */
    public static String requestToJson(String openId,String openKey,String payToken,String pf,String pfKey,String zoneId,String amt,String loginType,String ext) {
        PayData data = new PayData(openId, openKey, payToken, pf, pfKey, zoneId, amt, loginType, ext);
        Gson gson = GsonHelp.getGson();
        return gson.toJson(data);
    }

    public static PayRespon jsonToResponEntity(String json) {
        Gson gson = GsonHelp.getGson();
        // Returns null for null input and throws JsonSyntaxException for malformed text.
        return gson.fromJson(json, PayRespon.class);
    }

    public static class PayRespon extends ResponBaseData{

        /**
         * Null when the reply omits Data, so callers must check it before reading ret.
         */
        private PayResponData Data;

        @Override
        public int getCode() {
            return Code;
        }

        @Override
        public void setCode(int code) {
            Code = code;
        }

        @Override
        public String getMessage() {
            return Message;
        }

        @Override
        public void setMessage(String message) {
            Message = message;
        }

        public PayResponData getData() {
            return Data;
        }

        public void setData(PayResponData data) {
            Data = data;
        }
    }

    public static class PayData {

        public PayData(String OpenId, String OpenKey,String PayToken,String Pf,String PfKey,String ZoneId,String Amt,String LoginType,String Ext) {
            this.OpenId = OpenId;
            this.OpenKey = OpenKey;
            this.PayToken = PayToken;

            this.Pf = Pf;
            this.PfKey = PfKey;
            this.ZoneId = ZoneId;
            this.Amt = Amt;
            this.LoginType = LoginType;
            this.Ext = Ext;
        }

        /**
         * These fields have no getters. Gson serializes them by reflection, so their names define
         * the outgoing keys.
         */
        private String OpenId;
        private String OpenKey;
        private String PayToken;
        private String Pf;
        private String PfKey;
        private String ZoneId;

        private String Amt;
        private String LoginType;
        private String Ext;
    }

    public static class PayResponData {

        /**
         * ret defaults to 0 when the reply lacks it, which is the same as an explicit 0.
         */
        private int ret;
        private String msg;

        public int getRet() {
            return ret;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


}
