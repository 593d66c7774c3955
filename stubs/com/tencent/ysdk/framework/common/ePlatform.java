/*
 * Stand-in for the app-store platform SDK (not served by any registry): the login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    /** The platform with this number (1 QQ, 2 WX), or null for any other. */
    public static ePlatform getEnum(int value) {
        for (ePlatform p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }
}
