/*
 * Stand-in for the app-store platform SDK (not served by any registry): a login result or record.
 * Token types: 1 access token, 2 pay token, 3 refresh token.
 */
package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

public class UserLoginRet {
    public int flag = -1;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public final List<Token> token = new ArrayList<>();

    public static class Token {
        public int type;
        public String value;

        public Token(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public Token getTokenByType(int type) {
        for (Token t : token) {
            if (t.type == type) {
                return t;
            }
        }
        return new Token(type, "");
    }

    public String getAccessToken() {
        return getTokenByType(1).value;
    }

    public String getPayToken() {
        return getTokenByType(2).value;
    }
}
