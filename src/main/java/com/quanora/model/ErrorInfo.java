package com.quanora.model;

/**
 * 错误信息: the code and message a HYListener failure carries.
 */
public class ErrorInfo {
	private int code;
	private String msg;

	public ErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
