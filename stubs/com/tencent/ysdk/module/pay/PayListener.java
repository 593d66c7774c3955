/*
 * Stand-in for the app-store platform SDK (not served by any registry): recharge notification.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
