/*
 * Checks the SDK's local pieces one at a time on the Robolectric application: data-stat events
 * gated by manifest meta-data, config values, preferences, the pay-record table, cookie
 * serialization, the member sign, and a pay confirmation with no URL. Log-based checks use
 * AppTest's logged and count helpers.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;

import com.quanora.listener.HYListener;
import com.quanora.model.ErrorInfo;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBPayInfo;
import com.quanora.net.SerializableHttpCookie;
import com.quanora.task.YSDKPayTask;
import com.quanora.tools.CommonPreference;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.PayInfoDao;
import com.quanora.utils.QQMemberSignUtil;
import com.quanora.utils.SharedUtil;
import com.quanora.utils.YSDKDataStat;
import com.tencent.tmgp.jywxzx.testing.AppTest;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;
import java.util.ArrayList;

public class ConfigStorageTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void statsStartOnlyWithTheirMetaData() {
        YSDKDataStat.init(app);
        YSDKDataStat.register(app);
        YSDKDataStat.pay(app);
        assertTrue(logged("GDTAction", "init 1110000001"));
        assertTrue(logged("GDTAction", "START_APP {\"outer_action_id\":"));
        assertTrue(logged("GDTAction", "REGISTER"));
        assertTrue(logged("GDTAction", "PURCHASE"));

        // Removing GD_APPID from the live meta-data lets this process see a manifest without it.
        // init then leaves YSDKDataStat.OPEN false, and register adds no second REGISTER log.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.remove("GD_APPID");
        YSDKDataStat.init(app);
        YSDKDataStat.register(app);
        assertFalse(YSDKDataStat.OPEN);
        assertEquals(1, count("GDTAction", "REGISTER"));
    }

    @Test
    public void configComesFromAssetsAndMetaData() {
        YYBConfig config = ConfigUtil.getYybConfig(app);
        assertEquals("1100000001", config.getQqId());
        assertEquals("sample-qq-key", config.getQqKey());
        assertEquals("wx0000000000000001", config.getWxId());
        assertEquals("sample-wx-key", config.getWxKey());
        assertEquals("sample-pay-key", config.getPayKey());
        assertEquals("sample-member-key", config.getMemberKey());
        assertEquals(APP_KEY, ConfigUtil.getAppgameAppSecret(app));
    }

    @Test
    public void preferencesKeepEachValueUnderItsOwnKey() {
        CommonPreference.init(app);
        // Before anything is saved, a missing string reads as empty and a missing int reads as 0.
        assertEquals("", CommonPreference.getPreference("name"));
        assertEquals(0, CommonPreference.getIntPreference("count"));
        CommonPreference.savePreference("name", "v");
        CommonPreference.saveIntPreference("count", 3);
        assertEquals("v", CommonPreference.getPreference("name"));
        assertEquals(3, CommonPreference.getIntPreference("count"));

        SharedUtil shared = SharedUtil.getInstance(app);
        // The two channels get different values, which shows they are stored under separate keys.
        shared.setLoginChannel("qq");
        shared.setLoginSuccessChannel("wx");
        assertEquals("qq", shared.getLoginChannel());
        assertEquals("wx", shared.getLoginSuccessChannel());
    }

    @Test
    public void payInfoDaoQueriesAndDeletesByOpenIdAndTrade() {
        PayInfoDao dao = new PayInfoDao(app);
        // Three rows are inserted directly: u1 owns t1 in zone 1 and t3 in zone 3, and u2 owns t2
        // in zone 2.
        String[][] rows = {{"t1", "u1", "1"}, {"t2", "u2", "2"}, {"t3", "u1", "3"}};
        for (String[] row : rows) {
            ContentValues v = new ContentValues();
            v.put("trade_id", row[0]);
            v.put("openid", row[1]);
            v.put("zoneid", row[2]);
            dao.getWritableDatabase().insert(PayInfoDao.TABLE, null, v);
        }
        ArrayList<YYBPayInfo> u1 = dao.query("u1");
        assertEquals(2, u1.size());
        // query orders by _id, so u1's second row is t3, whose zone is 3.
        assertEquals("3", u1.get(1).getZoneid());
        // Deleting t3 leaves u1 with t1 only, and deleting all of u1's rows leaves u2's row
        // untouched.
        dao.deleteByTradeId("t3");
        assertEquals(1, dao.query("u1").size());
        dao.deleteAllByOpenId("u1");
        assertEquals(0, dao.query("u1").size());
        assertEquals("u2", dao.query("u2").get(0).getOpenid());
        dao.close();
    }

    @Test
    public void cookieSurvivesSerialization() throws Exception {
        HttpCookie cookie = new HttpCookie("sid", "abc");
        cookie.setDomain("api.sdk-host.example");
        cookie.setPath("/v2");
        cookie.setMaxAge(60);
        cookie.setSecure(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The cookie goes through SerializableHttpCookie because HttpCookie itself is not
            // Serializable. Reading it back must restore name, value, domain, path, max age and
            // the secure flag.
            out.writeObject(new SerializableHttpCookie(cookie));
        }
        HttpCookie back = ((SerializableHttpCookie) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject()).getCookie();
        assertEquals(cookie.toString(), back.toString());
        assertEquals(cookie.getDomain(), back.getDomain());
        assertEquals(cookie.getPath(), back.getPath());
        assertEquals(60, back.getMaxAge());
        assertTrue(back.getSecure());
    }

    @Test
    public void memberSignSortsSkipsUnderscoreAndAppendsTheKey() {
        // memberSign gets key K and the text b=2&a=1&_t=9. The expected plain text a=1&b=2&K shows
        // the pairs sorted by key, the underscore-led _t pair dropped and the key appended, then
        // hashed as lower-case hex MD5.
        assertEquals(DigestUtils.md5Hex("a=1&b=2&K"), QQMemberSignUtil.memberSign("K", "b=2&a=1&_t=9"));
    }

    @Test
    public void payConfirmationWithNoUrlFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ErrorInfo[] error = new ErrorInfo[1];
        // Given null as the third argument, the task is expected to show a progress dialog at
        // once, then fail with code -100300 and the message 支付失败. The dialog must already be
        // closed when the failure arrives.
        YSDKPayTask.newInstance(activity, 0).doRequest(false, true, null, new HYListener<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailed(ErrorInfo e) {
                error[0] = e;
            }
        });
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idleUntil(() -> error[0] != null);
        assertEquals(-100300, error[0].getCode());
        assertEquals("支付失败", error[0].getMsg());
        assertFalse(progress.isShowing());
    }
}
