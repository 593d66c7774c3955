/*
 * Error codes with user-facing message constants. The codes for parse, unknown, generic, pay and
 * not-logged-in errors are negative, while the login-related codes are positive, so the sign alone
 * does not separate kinds of failure.
 */
package com.quanora.model;

/**
 * 错误码 
 */
public class ErrorCode {

	
	/**
	 * Paired with MSG_JSON_PARSE_ERROR, whose text tells the user to check the network connection
	 * instead of mentioning parsing.
	 */
	public static final int CODE_JSON_PARES_ERROR = -100000;
	public static final String MSG_JSON_PARSE_ERROR = "网络异常，请检查网络连接";

	// 未知错误
	public static final int CODE_UNKNOW = -99999;
	/**
	 * The text for CODE_UNKNOW. CODE_ERROR has no message constant of its own.
	 */
	public static final String MSG_ERROR = "未知错误";
	
	/**
	  * 通用错误码
	  */
	public static final int CODE_ERROR = -100200;
	
	public static final int CODE_PAY_FAILED = -100300;
	public static final String MSG_PAY_FAILED = "支付失败";
	
	public static final int CODE_PAY_NOT_ENOUGH = -100400;
	public static final String MSG_PAY_NOT_ENOUGH = "余额不足";
	
	//尚未登陆
	public static final int CODE_WITHOUT_LOGIN = -100100;
	public static final String MSG_WITHOUT_LOGIN = "尚未登陆";
	
	//登陆失败
	public static final int CODE_LOGIN_ERROR = 100800;
	public static final String MSG_LOGIN_ERROR = "其他登陆错误";
	
	//用户取消
	public static final int CODE_LOGIN_CANCEL = 100500;
	public static final String MSG_LOGIN_CANCEL = "登陆取消";
	
	//未安装微信
	public static final int CODE_NOT_INSTALL_WX = 100600;
	public static final String MSG_NOT_INSTALL_WX = "未安装微信";
	
	//版本太低
	public static final int CODE_NOT_SUPPORT = 100700;
	public static final String MSG_NOT_SUPPORT = "当前版本微信不支持该功能";
	
	//登录态过期
	public static final int CODE_NEED_LOGIN_AGAIN = 100900;
	public static final String MSG_NEED_LOGIN_AGAIN = "登陆信息无效";
	
	//应用宝登录错误
	public static final int CODE_YYB_LOGIN_ERROR = 1010000;
	/**
	 * Pairs with CODE_YYB_LOGIN_ERROR, which has seven digits unlike the six-digit login codes
	 * above.
	 */
	public static final String MSG_YYB_LOGIN_ERROR = "登陆失败";
}
