package com.quanora.sdk;

/**
 * 用户操作结果码, passed to LogoutListener.onFail.
 */
public enum UserCode {
}
