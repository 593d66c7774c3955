/*
 * Stand-in for the app-store platform SDK (not served by any registry): a relation query result.
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public String msg;
}
