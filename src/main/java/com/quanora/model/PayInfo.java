/*
 * Mutable holder of charge data for a role: role, server, amount and an extra string, all stored
 * as Strings, plus an int Ratio. It has no validation, so every field except Ratio starts as null
 * until its setter is called.
 */
package com.quanora.model;

/**
 * 腾讯应用宝平台充值信息
 *
 */

public class PayInfo {

    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String ServerName;
    /**
     * Amount is stored as text, so a caller that needs a number must parse it and handle text that
     * is not numeric.
     */
    private String Amount;
    private String Ext;
    /**
     * Every new PayInfo starts with Ratio 10, and only setRatio changes it.
     */
    private int Ratio=10;

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public void setRatio(int ratio) {
        Ratio = ratio;
    }

    public int getRatio() {
        return Ratio;
    }
}
