/*
 * Serializes user, platform, server and actor ids plus an actor name into a request JSON, and
 * parses the reply into a UserInfoRespon through the shared Gson from GsonHelp. The reply's Data
 * part holds two ints, flag and isNew. Code and Message come from ResponBaseData.
 */
package com.quanora.model;

import com.google.gson.Gson;
import com.quanora.tools.GsonHelp;

public class UserInfoEntity {

    /**
     * All five arguments are Strings and are passed straight to the UserInfoData constructor in
     * the same order, so reordering either list silently swaps values.
     */
    public static String requestToJson(String userId, String platformId, String serverId, String actorId, String actorName) {
        UserInfoData data = new UserInfoData(userId, platformId, serverId, actorId, actorName);
        Gson gson = GsonHelp.getGson();
        return gson.toJson(data);
    }

    public static UserInfoRespon jsonToResponEntity(String json) {
        Gson gson = GsonHelp.getGson();
        // Returns null for a null json and throws JsonSyntaxException for malformed text.
        return gson.fromJson(json, UserInfoRespon.class);
    }

    public static class UserInfoRespon extends ResponBaseData{

        /**
         * Null if the reply contains no Data object.
         */
        private UserInfoResponData Data;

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

        public UserInfoResponData getData() {
            return Data;
        }

        public void setData(UserInfoResponData data) {
            Data = data;
        }
    }



    public static class UserInfoData {

        /**
         * These fields have no getters. Gson reads them by reflection, so their names become the
         * request keys.
         */
        private String UserId;//用户ID
        private String PlatformId;//平台ID
        private String ServerId;// 服务器ID
        private String ActorId;// 角色ID
        private String ActorName; //角色名称

        public UserInfoData(String userId, String platformId, String serverId, String actorId, String actorName) {
            UserId = userId;
            PlatformId = platformId;
            ServerId = serverId;
            ActorId = actorId;
            ActorName = actorName;
        }
    }

    public static class UserInfoResponData {

        /**
         * flag and isNew both default to 0 when missing from the reply.
         */
        private int flag;
        private int isNew;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }
    }

}
