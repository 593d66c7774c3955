/*
 * Drives the SDK's login branches from a LoginActivity built before each test. listener appends
 * "ok:" plus the user type on success, or the failure code on fail, each followed by a space, so a
 * run of outcomes compares as one string. notifyFlag sends a UserLoginRet with the chosen flag
 * straight to YSDKCallback's OnLoginNotify, and login2 calls QuanoraSdk.login2 and then idles.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;

import com.quanora.callback.YSDKCallback;
import com.quanora.listener.LoginListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.utils.SharedUtil;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;
import com.tencent.tmgp.jywxzx.testing.AppTest;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginBranchesTest extends AppTest {
    private final StringBuilder results = new StringBuilder();
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onSuccess(YYBUserInfo user) {
            results.append("ok:").append(user.getType()).append(' ');
        }

        @Override
        public void onFail(int code, String msg) {
            results.append(code).append(' ');
        }
    };
    private LoginActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login2(YYBPlatform platform) {
        QuanoraSdk.getInstance().login2(activity, platform, listener);
        idle();
    }

    private void notifyFlag(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        YSDKCallback.getInstance(null, activity, null).OnLoginNotify(ret);
    }

    @Test
    public void loginFlagsReachTheListener() {
        QuanoraSdk.getInstance().login(activity, listener);
        notifyFlag(0); // no platform chosen yet: dropped
        notifyFlag(2000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        notifyFlag(2001);
        assertEquals("当前版本微信不支持该功能", ShadowToast.getTextOfLatestToast());
        notifyFlag(1001);
        notifyFlag(7);
        // Flags 2000, 2001, 1001 and 7 each reach the listener as a failure with code 1010000,
        // while flag 0 adds nothing, so exactly four codes appear.
        assertEquals("1010000 1010000 1010000 1010000 ", results.toString());

        YybSDK.getInstance().loginCallBack = null;
        notifyFlag(3100); // a cancel with no login callback is not reported
        // The string still splits into four entries, so flag 3100 added nothing once loginCallBack
        // was cleared.
        assertEquals(4, results.toString().split(" ").length);
    }

    @Test
    public void recordAndChannelDecideBetweenAutoAndUiLogin() {
        login2(YYBPlatform.QQ); // no record: the platform's UI
        assertEquals(1, count("YSDKApi", "login QQ"));
        assertEquals("qq", SharedUtil.getInstance(activity).getLoginSuccessChannel());

        login2(YYBPlatform.QQ); // same platform and channel: from the record
        assertEquals(1, count("YSDKApi", "login QQ"));

        login2(YYBPlatform.WX); // saved channel differs: the platform's UI
        assertEquals(1, count("YSDKApi", "login WX"));

        SharedUtil.getInstance(activity).setLoginSuccessChannel("qq"); // channel agrees, record is WX
        login2(YYBPlatform.QQ);
        // A second "login QQ" log shows the UI path ran again, because the saved record is for WX
        // even though the channel matches.
        assertEquals(2, count("YSDKApi", "login QQ"));
        // All four login2 calls succeed, reporting the types in call order: qq, qq, wx, qq.
        assertEquals("ok:qq ok:qq ok:wx ok:qq ", results.toString());
    }
}
