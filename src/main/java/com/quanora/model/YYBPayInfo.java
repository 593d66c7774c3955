/*
 * Mutable holder for one payment: the user's open id, open key, pf, pf key and zone id alongside a
 * PayInfo order. Nothing is validated and every field is null until set. PayInfoDao.query fills
 * only openid and zoneid from its rows and leaves the rest null.
 */
package com.quanora.model;

/**
 * 应用宝支付信息: the logged-in user's pay fields and the order it pays.
 */
public class YYBPayInfo {
	private String openid;
	private String openkey;
	private String pf;
	private String pfkey;
	private String type;
	private String zoneid;
	private PayInfo payInfo;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getPfkey() {
		return pfkey;
	}

	public void setPfkey(String pfkey) {
		this.pfkey = pfkey;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getZoneid() {
		return zoneid;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}
}
