/*
 * Serves as the base of the test classes here. Before each test it nulls the SDK's static
 * singletons, resets YSDKApi's login and pay switch and ShadowLog, and starts the backend with the
 * app key. After each test it closes the backend. Subclasses reach the game screen with
 * startAndLogin, run posted work with idleUntil or idle, and assert on captured log lines with
 * logged and count.
 */
package com.tencent.tmgp.jywxzx.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanora.callback.YSDKCallback;
import com.quanora.global.QuanoraService;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.tools.ResourceUtil;
import com.quanora.utils.SharedUtil;
import com.quanora.utils.YSDKDataStat;
import com.quanora.yyb.YybSDK;
import com.tencent.tmgp.jywxzx.GameActivity;
import com.tencent.tmgp.jywxzx.LoginActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.SdkBackend;

/**
 * Each test starts from a fresh process state (the SDK's singletons are static) with the backend
 * stand-in running, started in @Before: with Robolectric's Conscrypt first, the JDK's TLS can't
 * start earlier.
 */
@RunWith(SdkTestRunner.class)
public abstract class AppTest {
    /**
     * The backend answers code 4444 to any request whose sign, computed with this key, does not
     * match.
     */
    protected static final String APP_KEY = "sample-app-secret";
    protected SdkBackend backend;

    @Before
    public void freshProcess() throws Exception {
        // The singletons live in static fields that outlive a test, so they are nulled
        // reflectively by name.
        clear(QuanoraSdk.class, "mHaoyuSdk", "mActivity");
        clear(QuanoraService.class, "instance");
        clear(QuanoraInterface.class, "instance");
        clear(YybSDK.class, "masterSDK");
        clear(YSDKCallback.class, "callback");
        clear(SharedUtil.class, "sharedUtil", "preferences");
        YSDKDataStat.OPEN = false;
        // YSDKApi keeps its login record and pay switch in static fields too, so both are reset.
        YSDKApi.logout();
        YSDKApi.setRechargePaid(false);
        ShadowLog.clear();
        backend = SdkBackend.start(APP_KEY);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Works only on static fields, since set(null, null) throws for an instance field; a misspelt
     * name throws NoSuchFieldException and fails setup.
     */
    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs what other threads post to the main looper until done holds. */
    protected static void idleUntil(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Waits 15 seconds of wall-clock time at most, then fails the test.
        long deadline = System.currentTimeMillis() + 15_000;
        // A first idle runs what is already queued, so a condition met by that costs no waiting.
        main.idle();
        while (!done.getAsBoolean()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                fail("timed out waiting for the main looper");
            }
            // poll blocks for at most the remaining time until something is posted, then idle runs
            // it before the condition is checked again.
            main.poll(left);
            main.idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String text) {
        // Matches a substring of the message, so text need only be part of a log line.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    protected static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /**
     * Set by startAndLogin, so a test that logs in twice holds only the second LoginActivity.
     */
    protected ActivityController<LoginActivity> login;

    /** Starts the app as its launcher would, taps a login dialog button and opens the game screen. */
    protected ActivityController<GameActivity> startAndLogin(String button) {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(button);
        // The game screen is built from the intent that LoginActivity started after the tap, with
        // that intent's extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, next).setup();
    }

    protected static void tap(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog.findViewById(ResourceUtil.getId(dialog.getContext(), button));
        v.performClick();
        // Idling runs work the click posted, so the caller can find the started activity.
        idle();
    }
}
