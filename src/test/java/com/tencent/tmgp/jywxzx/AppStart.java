/*
 * Prints what starting the app shows and asserts nothing. start reads the launcher activity from
 * the package manager, builds it through setup, idles until QuanoraService reports init success,
 * and prints the activity name and the text of each TextView in the latest showing dialog. Given
 * the tap property, it clicks the matching login button, builds the next started activity as
 * GameActivity and prints the URL its WebView last loaded.
 */
package com.tencent.tmgp.jywxzx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanora.global.QuanoraService;
import com.tencent.tmgp.jywxzx.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity with the
 * backend stand-in running, prints what the screen shows and, with -Dtap=qq or -Dtap=wx, taps that
 * login button and prints the game screen's URL. Not part of the test run.
 */
public class AppStart extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest at run time, so the start follows whichever activity
        // the manifest marks as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idleUntil(() -> QuanoraService.getInstance().isInitSuccess());
        System.out.println("screen: " + activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        String tap = System.getProperty("tap");
        if (tap == null || tap.isEmpty()) {
            return;
        }
        // The property value plus "_login" names the view id: qq taps qq_login and wx taps
        // wx_login.
        tap(tap + "_login");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("tapped " + tap + ", opened " + next.getComponent().getShortClassName());
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        System.out.println("game URL: " + shadowOf((WebView) game.findViewById(R.id.GameCanvas)).getLastLoadedUrl());
    }

    /**
     * Walks the view tree depth first, printing each TextView's class and text. Leaves that are
     * not TextViews print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
