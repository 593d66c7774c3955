package com.quanora.sdk;

/**
 * 支付结果码
 */
public enum PayCode {
	PAY_STATAS_CODE_FAIL, // 支付失败
	PAY_STATAS_CODE_CANCEL // 取消支付
}
