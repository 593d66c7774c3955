/*
 * Builds the JSON body of an order request from pay type, user, role, amount, server and extra
 * data, and parses the reply into an OrderInfoRespon. The static methods use the shared Gson from
 * GsonHelp. The reply's Data part holds an orderNum and a Url, and Code and Message are inherited
 * from ResponBaseData.
 */
package com.quanora.model;

import com.google.gson.Gson;
import com.quanora.tools.GsonHelp;

public class ChargeOrderInfo {

    /**
     * RoleName is the third parameter here but the sixth in the OrderInfoRequestEntity
     * constructor, so the call below reorders it on purpose. Keep both lists in step when adding
     * fields. Amount is a float, so Gson writes 6 as 6.0.
     */
    public static String requestToJson(String PayType,String UserId,String RoleName,float Amount,int ServerId,String ServerName,String Ext,String AccessToken) {
        OrderInfoRequestEntity data = new OrderInfoRequestEntity(PayType, UserId, Amount, ServerId, ServerName, RoleName, Ext, AccessToken);
        Gson gson = GsonHelp.getGson();
        return gson.toJson(data);
    }

    public static OrderInfoRespon jsonToResponEntity(String json) {
        Gson gson = GsonHelp.getGson();
        // A null json yields null. Malformed text throws JsonSyntaxException, which is not caught
        // here.
        return gson.fromJson(json, OrderInfoRespon.class);
    }

    public static class OrderInfoRespon extends ResponBaseData{

        /**
         * Null when the reply carries no Data object.
         */
        private OrderInfoResponData Data;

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

        public OrderInfoResponData getData() {
            return Data;
        }

        public void setData(OrderInfoResponData data) {
            Data = data;
        }
    }

    public static class OrderInfoRequestEntity {

        public OrderInfoRequestEntity(String PayType,String UserId,float Amount,int ServerId,String ServerName,String RoleName,String Ext,String AccessToken) {
            this.PayType = PayType;
            this.UserId = UserId;
            this.Amount = Amount;
            this.ServerId = ServerId;

            this.ServerName = ServerName;
            this.RoleName = RoleName;
            this.Ext = Ext;
            this.AccessToken = AccessToken;
        }

        /**
         * Written only by Gson through reflection. The field names, including their capital
         * letters, become the JSON keys unless GsonHelp changes the naming.
         */
        private String PayType;
        private String UserId;
        private float Amount;
        private int ServerId;
        private String ServerName;
        private String RoleName;
        private String Ext;
        private String AccessToken;
    }

    public static class OrderInfoResponData {

        /**
         * orderNum starts lower-case while Url starts upper-case, and each matches its own reply
         * key. Either field stays null if the reply lacks it.
         */
        private String orderNum;
        private String Url;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
