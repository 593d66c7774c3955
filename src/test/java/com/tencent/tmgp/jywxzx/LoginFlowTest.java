/*
 * Drives the path from the launcher's login screen to the game screen. Each test builds
 * LoginActivity, either directly or through AppTest.startAndLogin, which also keeps it in the
 * shared login field, and may tap a dialog button to reach the GameActivity that login starts.
 * Results are read from QuanoraService's singleton state, from the URL the game WebView last
 * loaded, and from ShadowLog lines under the YSDKApi and LoginActivity tags. AppTest clears both
 * the singletons and the log before each test.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.quanora.global.QuanoraService;
import com.quanora.model.YYBUserInfo;
import com.quanora.tools.ResourceUtil;
import com.quanora.utils.SharedUtil;
import com.tencent.tmgp.jywxzx.testing.AppTest;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginFlowTest extends AppTest {

    @Test
    public void startInitialisesTheSdkAndShowsTheLoginDialog() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Initialisation completes through work posted to the main looper, so the looper is pumped
        // until the flag is set rather than checked right after setup.
        idleUntil(() -> QuanoraService.getInstance().isInitSuccess());
        assertNotNull(QuanoraService.getInstance().getLogoutListener());
        assertTrue(logged("YSDKApi", "onCreate LoginActivity"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("QQ登录", ((Button) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "qq_login"))).getText().toString());
        assertEquals("微信登录", ((Button) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "wx_login"))).getText().toString());
    }

    @Test
    public void qqLoginOpensTheGameWithTheUsersValues() {
        GameActivity game = startAndLogin("qq_login").get();
        YYBUserInfo user = QuanoraService.getInstance().getYybUserInfo();
        assertTrue(QuanoraService.getInstance().isLogin());
        assertEquals("qq", SharedUtil.getInstance(game).getLoginSuccessChannel());
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // getLoginRecord copies the current login into a fresh record, so its open id and its type
        // 2 token must equal what the service kept as open id and open key.
        assertEquals(record.open_id, user.getOpenId());
        assertEquals(record.getTokenByType(2).value, user.getOpenKey());
        // The login reaches the web game only through the query string of the URL loaded into
        // GameCanvas.
        Uri url = Uri.parse(shadowOf((WebView) game.findViewById(R.id.GameCanvas)).getLastLoadedUrl());
        assertEquals(user.getOpenId(), url.getQueryParameter("uid"));
        assertEquals("qq", url.getQueryParameter("platform"));
        assertEquals(record.getAccessToken(), url.getQueryParameter("token"));
        assertEquals(user.getPf(), url.getQueryParameter("fp"));
        assertEquals(user.getOpenKey(), url.getQueryParameter("openkey"));
    }

    @Test
    public void wxLoginReachesTheGameAsWx() {
        startAndLogin("wx_login").get();
        assertEquals("wx", QuanoraService.getInstance().getYybUserInfo().getType());
    }

    @Test
    public void exitButtonAndBackKeyLogOutAndCloseBothScreens() {
        GameActivity game = startAndLogin("qq_login").get();
        game.findViewById(R.id.exitBtn).performClick();
        assertTrue(game.isFinishing());
        assertFalse(QuanoraService.getInstance().isLogin());
        assertTrue(logged("LoginActivity", "logout"));
        // Pausing and resuming gives LoginActivity the resume in which it finishes after the game
        // logged out.
        login.pause().resume();
        assertTrue(login.get().isFinishing());

        // startAndLogin replaces the login field with a new LoginActivity, but the first logout
        // line stays in the log, hence a count of 2 below.
        GameActivity again = startAndLogin("qq_login").get();
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
        assertTrue(LoginActivity.Companion.getQuit());
        assertEquals(2, count("LoginActivity", "logout"));
    }

    @Test
    public void gameLifecycleReachesThePlatformSdk() {
        ActivityController<GameActivity> game = startAndLogin("qq_login");
        game.newIntent(new Intent()).pause().stop().restart().resume();
        shadowOf(game.get()).callOnActivityResult(1, 2, null);
        game.pause().stop().destroy();
        // Matching is by substring under the YSDKApi tag, so entries without an activity name,
        // such as onResume, match any activity's call; only the create and destroy entries require
        // GameActivity.
        for (String call : new String[] {"onCreate GameActivity", "handleIntent", "onResume", "onPause", "onStop", "onRestart",
                "onActivityResult 1 2", "onDestroy GameActivity"}) {
            assertTrue(call, logged("YSDKApi", call));
        }
    }
}
