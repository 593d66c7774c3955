/*
 * Stand-in for the app-store platform SDK (not served by any registry): crash report extras.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
