/*
 * Names the two login platforms, QQ and WX, that callers pass to QuanoraSdk.login2.
 */
package com.quanora.yyb;

/**
 * 应用宝登录平台
 */
public enum YYBPlatform {
	QQ, WX
}
