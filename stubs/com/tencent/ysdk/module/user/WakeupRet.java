/*
 * Stand-in for the app-store platform SDK (not served by any registry): a wake-up notification.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
