/*
 * Stand-in for the app-store platform SDK (not served by any registry): a recharge result.
 * ret 0: handled, payState 0 paid, 1 cancelled; otherwise flag gives the reason (3100 token invalid).
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;
}
