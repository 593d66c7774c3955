/*
 * Holds the server host choice and the action paths that callers append to it to build request
 * URLs.
 */
package com.quanora.net;

public class HttpConstance {
    /**
     * Package-private switch read on each getHost call, so changing it redirects later requests.
     */
    static boolean isTest = false;

    private static final String HAOYU_HOST_LIANYUN_1 = "https://api.sdk-host.example";
    private static final String HAOYU_HOST_TEST = "https://testsdk.sdk-host.example";

    public static final String ACTION_INIT = "/common/basic/init";
    public static final String ACTION_PAYSWITCH = "/v2/other/payswitch";
    public static final String ACTION_CHECK_BALANCE = "/v2/yyb/balance";
    public static final String ACTION_USER_LOGINVERIFY = "/v2/yyb/loginverify";
    public static final String ACTION_YYB_PAY = "/v2/yyb/pay";
    public static final String ACTION_SUBMIT_INFO = "/v2/platform/insertaccount";
    public static final String ACTION_PAY_ORDER_CHECK = "/pay/orders/check";

    public static final String ACTION_PAY_ORDER   = "/pay/orders/pfgenerate";

    /**
     * Yields only the host; WebApi appends the action path, so "/v2/yyb/pay" becomes the chosen
     * host followed by that path.
     */
    public static String getHost() {

        return isTest ? HAOYU_HOST_TEST : HAOYU_HOST_LIANYUN_1;
    }
}
