/*
 * Converts nine request strings into a JSON body and a JSON reply into a typed object, both
 * through the shared Gson from GsonHelp. requestToJson packs its arguments into a BalanceData and
 * serializes it. jsonToResponEntity parses the reply into a BalanceRespon: Code and Message come
 * from ResponBaseData, and Data holds ret and msg. Callers use only the two static methods; the
 * nested classes just give Gson its shapes.
 */
package com.quanora.model;

import com.google.gson.Gson;
import com.quanora.tools.GsonHelp;

public class BalanceEntity {

    /**
     * All nine parameters are Strings, so swapping two arguments still compiles. The order must
     * match the BalanceData constructor exactly.
     */
    public static String requestToJson(String openId,String openKey,String payToken,String pf,String pfKey,String zoneId,String amt,String loginType,String ext) {
        BalanceData data = new BalanceData(openId, openKey, payToken, pf, pfKey, zoneId, amt, loginType, ext);
        Gson gson = GsonHelp.getGson();
        return gson.toJson(data);
    }

    public static BalanceRespon jsonToResponEntity(String json) {
        Gson gson = GsonHelp.getGson();
        // Returns null when json is null. Malformed text throws Gson's JsonSyntaxException, which
        // propagates to the caller.
        return gson.fromJson(json, BalanceRespon.class);
    }

    public static class BalanceRespon extends ResponBaseData{

        /**
         * Stays null when the reply has no Data object, so check it before calling getRet or
         * getMsg.
         */
        private BalanceResponData Data;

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

        public BalanceResponData getData() {
            return Data;
        }

        public void setData(BalanceResponData data) {
            Data = data;
        }
    }

    public static class BalanceData {

        public BalanceData(String OpenId, String OpenKey,String PayToken,String Pf,String PfKey,String ZoneId,String Amt,String LoginType,String Ext) {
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
         * These fields have no getters. Gson reads them by reflection, so renaming a field changes
         * the JSON key unless GsonHelp sets a naming policy.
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

    public static class BalanceResponData {

        /**
         * ret is 0 both when the reply omits it and when it is sent as 0. This class cannot tell
         * the two cases apart.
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
