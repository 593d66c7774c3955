/*
 * Mutable holder for a member-centre request: the login channel with its open id and key, plus the
 * role and zone ids. Each field stays null until its setter runs, and each getter returns the
 * stored value with no checks or defaults.
 */
package com.quanora.model;

/**
 * QQ 会员中心信息: the login channel and keys, and the role and zone the centre opens for.
 */
public class QQMemberInfo {
	private String channel;
	private String openId;
	private String openKey;
	private Object obj;
	private String roleId;
	private String zoneId;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
}
