/*
 * Numeric status codes that the server returns in the response code field.
 */
package com.quanora.net;

public class NetCode {

    /**
     * ApiResponseFactory and WebApi compare against this value alone; every other code, listed
     * here or not, is handled as a failure.
     */
    public static final int CODE_SUCCESS = 200;                 // 成功
    public static final int CODE_FAIL = 400;                    // 失败
    public static final int CODE_SERVER_ERROR = 500;          // 服务器内部错误

    // 下面开始为具体的失败code

    public static final int CODE_USER_LOCK = 1097;// 用户已被锁定
    /**
     * Both this and CODE_INVALID_USERNAME carry the same description, but they are separate values
     * and match separately.
     */
    public static final int CODE_INVALID_USER = 1099;          //  无效用户
    public static final int CODE_INVALID_USERNAME = 1001;     //  无效用户
    public static final int CODE_NOT_FIND_OPENID = 1096;        // 找不到找到openid. 需要重新激活
    public static final int CODE_INVALID_PASSW = 1002;        // 无效密码
    public static final int CODE_INVALID_APPID = 4443;        // 无效APPID
    public static final int CODE_OPERATING_ERROR = 5555;        // 执行失败
    public static final int CODE_SDK_REQUEST_ERROR = 6666;     // 网络请求失败
    public static final int CODE_TX_YUER_NOT_ENOUGH = 7001;     // 应用宝余额不足
    public static final int CODE_OUT_TIME = 4004;               // 签名过期
    public static final int CODE_SIGN_ERROR = 4444;             // 签名错误
    public static final int CODE_INVALID_PARAM = 1098;           // 无效参数
    public static final int CODE_TX_PAY_FAIL = 7002;             // 应用宝支付失败, 返回的错误
    public static final int CODE_TX_LOGIN_FAIL = 7003;             // 应用宝登录失败

}
