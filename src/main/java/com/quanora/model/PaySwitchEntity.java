/*
 * Serializes a user, platform and server id triple to JSON and parses the reply into a
 * PaySwitchRespon through the shared Gson from GsonHelp. The reply's Data part carries a single
 * int, isSwitch. Code and Message come from ResponBaseData.
 */
package com.quanora.model;

import com.google.gson.Gson;
import com.quanora.tools.GsonHelp;

public class PaySwitchEntity {

    /**
     * All three ids go out as strings, in the order userId, platformId, serverId, which matches
     * the PaySwitchData constructor.
     */
    public static String requestToJson(String userId,String platformId,String serverId) {
        PaySwitchData data = new PaySwitchData(userId, platformId, serverId);
        Gson gson = GsonHelp.getGson();
        return gson.toJson(data);
    }

    public static PaySwitchRespon jsonToResponEntity(String json) {
        Gson gson = GsonHelp.getGson();
        // A null json gives null. Malformed text throws JsonSyntaxException, which propagates.
        return gson.fromJson(json, PaySwitchRespon.class);
    }

    public static class PaySwitchRespon extends ResponBaseData{

        /**
         * Null when the reply has no Data object, so check it before calling getIsSwitch.
         */
        private PaySwitchResponData Data;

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

        public PaySwitchResponData getData() {
            return Data;
        }

        public void setData(PaySwitchResponData data) {
            Data = data;
        }
    }

    public static class PaySwitchData {

        public PaySwitchData(String UserId,String PlatformId,String ServerId) {
            this.UserId = UserId;
            this.PlatformId = PlatformId;
            this.ServerId = ServerId;
        }

        private String UserId;
        private String PlatformId;
        private String ServerId;
    }

    public static class PaySwitchResponData {

        /**
         * Gson leaves isSwitch at 0 when the key is missing, so a missing value reads the same as
         * an explicit 0.
         */
        private int isSwitch;

        public int getIsSwitch() {
            return isSwitch;
        }

        public void setIsSwitch(int isSwitch) {
            this.isSwitch = isSwitch;
        }
    }


}
