/*
 * Covers the member-centre entry and two SDK dialogs. doOnMemberUI is expected to start an
 * activity whose url extra is a signed link, which memberUrl reads back from the caller's next
 * started intent. QQMemberActivity is then built directly from such intents to check which URLs it
 * loads and how the back key behaves. The expected links are rebuilt from YSDKApi.getLoginRecord,
 * so they follow whatever ids the login produced. The last two tests cover QuanoraService's single
 * tips-dialog slot and a ProgressDialogUtil kept past destroy.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quanora.global.QuanoraService;
import com.quanora.model.QQMemberInfo;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.tips.TipsDialog;
import com.quanora.ui.QQMemberActivity;
import com.quanora.utils.ProgressDialogUtil;
import com.tencent.tmgp.jywxzx.testing.AppTest;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MemberAndTipsTest extends AppTest {

    /**
     * Only role id r1 and zone 1 are set, and they appear in the signed URL as roleid and
     * partition.
     */
    private static QQMemberInfo role() {
        QQMemberInfo info = new QQMemberInfo();
        info.setRoleId("r1");
        info.setZoneId("1");
        return info;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call sees the next one;
     * null means nothing was started.
     */
    private static String memberUrl(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("url");
    }

    @Test
    public void memberCentreOpensOnTheSignedUrl() {
        GameActivity game = startAndLogin("qq_login").get();
        QuanoraSdk.getInstance().doOnMemberUI(game, role());
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // The query keeps the order appid, openid, openkey, roleid, partition, while the signed
        // string sorts the keys alphabetically, putting partition before roleid, and appends a key
        // after the last &; the signature is the MD5 hex of that string.
        String params = "appid=1100000001&openid=" + record.open_id + "&openkey=" + record.getAccessToken()
                + "&roleid=r1&partition=1";
        String sign = DigestUtils.md5Hex("appid=1100000001&openid=" + record.open_id + "&openkey="
                + record.getAccessToken() + "&partition=1&roleid=r1&sample-member-key");
        assertEquals("https://mq.vip.qq.com/m/game/embed?" + params + "&signature=" + sign, memberUrl(game));
    }

    @Test
    public void weChatUsesItsOwnBaseAndThePayToken() {
        GameActivity game = startAndLogin("wx_login").get();
        QuanoraSdk.getInstance().doOnMemberUI(game, role());
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        String url = memberUrl(game);
        assertTrue(url, url.startsWith("https://mq.vip.qq.com/m/game/embedwx?appid=1100000001&openid="
                + record.open_id + "&openkey=" + record.getPayToken() + "&"));
    }

    @Test
    public void noLoginOrNoMemberKeyOpensNothing() throws Exception {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        QuanoraSdk.getInstance().doOnMemberUI(start, role());
        assertNull(memberUrl(start));

        GameActivity game = startAndLogin("qq_login").get();
        // A newly constructed AssetManager holds no asset files. The wrapper differs from the
        // logged-in game activity only in those assets, so nothing is started when the key cannot
        // be read.
        final AssetManager noAssets = AssetManager.class.getDeclaredConstructor().newInstance();
        Context noKey = new ContextWrapper(game) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        };
        QuanoraSdk.getInstance().doOnMemberUI(noKey, role());
        // ContextWrapper passes startActivity on to its base, so any start would be recorded on
        // the game activity.
        assertNull(memberUrl(game));
    }

    @Test
    public void memberPageLoadsWebUrlsOnlyAndBackWalksItsHistory() {
        Intent intent = new Intent().putExtra("url", "file:///sdcard/page.html");
        QQMemberActivity local = Robolectric.buildActivity(QQMemberActivity.class, intent).setup().get();
        // A file URL is not loaded at all, so the shadow reports no last loaded URL.
        assertNull(shadowOf(web(local)).getLastLoadedUrl());

        intent = new Intent().putExtra("url", "https://mq.vip.qq.com/m/game/embed?a=1");
        ActivityController<QQMemberActivity> page = Robolectric.buildActivity(QQMemberActivity.class, intent).setup();
        WebView web = web(page.get());
        assertEquals("https://mq.vip.qq.com/m/game/embed?a=1", shadowOf(web).getLastLoadedUrl());
        // setCanGoBack chooses the branch: with history, back is consumed by stepping back one
        // page.
        shadowOf(web).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(page.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.get().isFinishing()); // neither back with history nor another key closes it
        // With no history left, the same back key finishes the page.
        shadowOf(web).setCanGoBack(false);
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    private static WebView web(Activity a) {
        // Resolves the id by name at run time from the activity's package resources.
        return a.findViewById(a.getResources().getIdentifier("webview", "id", a.getPackageName()));
    }

    @Test
    public void tipsDialogShowsReplacesAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuanoraService service = QuanoraService.getInstance();
        // The boolean sets whether the dialog is cancelable: false here, true in the later calls.
        service.showTipsDialog(activity, false);
        TipsDialog first = service.getTipsDialog();
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());

        service.showTipsDialog(activity, true); // a showing dialog is replaced
        TipsDialog second = service.getTipsDialog();
        assertNotSame(first, second);
        // Replacing dismisses the earlier dialog, so only one shows at a time.
        assertFalse(first.isShowing());
        assertTrue(shadowOf(second).isCancelable());

        service.hideTipsDialog();
        assertFalse(second.isShowing());
        // Hiding also empties the slot, so the next show builds a new dialog.
        assertNull(service.getTipsDialog());
        service.showTipsDialog(activity, true); // after hide, a new one
        assertNotSame(second, service.getTipsDialog());
        assertTrue(service.getTipsDialog().isShowing());
    }

    @Test
    public void progressDialogKeptPastDestroyStaysUsable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtil kept = ProgressDialogUtil.getInstance(activity);
        // destory runs on the kept helper before use, and showing and dismissing through it
        // afterwards must not throw. A later getInstance for the same activity must still show a
        // dialog.
        kept.destory();
        kept.showProgress("loading");
        kept.dismissProgress();
        ProgressDialogUtil.getInstance(activity).showProgress("loading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
