package com.quanora.model;

/**
 * Holds the QQ and WX app ids and keys plus the member and pay keys. YYBQQUserInfo and
 * YYBWXUserInfo read it through QuanoraService.
 */
public class YYBConfig {
	private String memberKey;
	private String qqId;
	private String qqKey;
	private String wxId;
	private String wxKey;
	private String payKey;
	public String getMemberKey() {
		return memberKey;
	}
	public void setMemberKey(String memberKey) {
		this.memberKey = memberKey;
	}
	public String getQqId() {
		return qqId;
	}
	public void setQqId(String qqId) {
		this.qqId = qqId;
	}
	public String getQqKey() {
		return qqKey;
	}
	public void setQqKey(String qqKey) {
		this.qqKey = qqKey;
	}
	public String getWxId() {
		return wxId;
	}
	public void setWxId(String wxId) {
		this.wxId = wxId;
	}
	public String getWxKey() {
		return wxKey;
	}
	public void setWxKey(String wxKey) {
		this.wxKey = wxKey;
	}
	public String getPayKey() {
		return payKey;
	}
	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}
}
