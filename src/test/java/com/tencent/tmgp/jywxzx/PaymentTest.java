/*
 * Tests payments started from the game page's JavaScript bridge or from QuanoraSdk.recharge.
 * Results come back through the listener, which appends each outcome to results, or through log
 * lines matched with logged. The backend's pay switch answers 1 only for the server ids it was
 * started with. AppTest starts it with none, so only the test that restarts it for server 1 takes
 * the web-pay path; the others reach YSDKApi.recharge.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanora.global.QuanoraService;
import com.quanora.listener.PayListener;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.yyb.YybSDK;
import com.tencent.tmgp.jywxzx.testing.AppTest;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.SdkBackend;

public class PaymentTest extends AppTest {
    /**
     * Each callback appends one space-terminated entry, so a sequence of outcomes compares as one
     * string.
     */
    private final StringBuilder results = new StringBuilder();
    private final PayListener listener = new PayListener() {
        @Override
        public void onSuccess() {
            results.append("paid ");
        }

        @Override
        public void onFaile(PayCode code, String message) {
            results.append(code).append(':').append(message).append(' ');
        }

        // In-payment notices are ignored and never appear in results.
        @Override
        public void onInPayment(PayCode code, String message) {
        }
    };

    /**
     * server_id=1 is the id the web-pay test enables at the backend.
     */
    private static final String ROLE = "role_id=r1&role_name=Hero&server_id=1&server_name=S1";

    /** Logs in, reports the role if one is given and pays 6 for bill A1 from the game page. */
    private void payFromTheGamePage(String role) {
        GameActivity game = startAndLogin("qq_login").get();
        // Calls go through the bridge object the game WebView registered under the SDK's interface
        // name, the object a page script would call.
        JsInterface page = (JsInterface) shadowOf((WebView) game.findViewById(R.id.GameCanvas))
                .getJavascriptInterface(JsInterface.Companion.getJS_INTERFACE_NAME());
        if (role != null) {
            page.rolement(role);
        }
        // The other tests expect this order in the recharge log as saveValue=600, a hundredfold of
        // amt, with ysdkExt starting A1_.
        page.payment("amt=6&billno=A1");
    }

    @Test
    public void webPayOpensThePayPageForANewOrder() throws Exception {
        // Swaps the @Before backend for one that enables web pay for server 1; @After closes this
        // replacement.
        backend.close();
        backend = SdkBackend.start(APP_KEY, "1");
        payFromTheGamePage(ROLE);
        // The pay intent is started after the backend's answer comes back on another thread, so
        // the looper is pumped until one is queued; peek leaves it in place for
        // getNextStartedActivity.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String orderNum = pay.getStringExtra("orderNum");
        assertEquals(PayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class, pay).setup().get();
        WebView web = page.findViewById(page.getResources().getIdentifier("pay_webview", "id", page.getPackageName()));
        // The URL is the pay page constant plus the order number the backend issued, Q followed by
        // a counter starting at 1.
        assertEquals(SdkBackend.PAY_PAGE + orderNum, shadowOf(web).getLastLoadedUrl());
        assertEquals("星辰支付", pay.getStringExtra("title"));
    }

    @Test
    public void platformRechargeUnpaidIsCancelled() {
        payFromTheGamePage(ROLE);
        // recharge answers unpaid by default, payState 1, which the SDK reports as a cancel.
        idleUntil(() -> logged("PAY_STATAS_CODE_CANCEL", "取消支付"));
        assertTrue(logged("YSDKApi", "recharge zoneId=1 saveValue=600 ysdkExt=A1_2008"));
    }

    @Test
    public void paymentBeforeAnyRoleReportStillStarts() {
        payFromTheGamePage(null);
        idleUntil(() -> logged("YSDKApi", "recharge zoneId=1 saveValue=600 ysdkExt=A1_2008"));
    }

    @Test
    public void platformRechargePaidCompletesAtTheBackend() {
        startAndLogin("qq_login");
        // Makes recharge answer payState 0, which the listener receives as success.
        YSDKApi.setRechargePaid(true);
        QuanoraSdk.getInstance().recharge(RuntimeEnvironment.getApplication(), "1", "S1", "Hero", "6", "100", "A1_2008", listener);
        idleUntil(() -> results.length() > 0);
        // One more idle runs work still posted after the listener fired, before the toast and the
        // purchase action are checked.
        idle();
        assertEquals("paid ", results.toString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("GDTAction", "PURCHASE"));
    }

    @Test
    public void noLoginFailsAtOnce() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // No button was tapped, so there is no login; the failure arrives during the call, with no
        // idle, and no pay info is kept.
        QuanoraSdk.getInstance().recharge(RuntimeEnvironment.getApplication(), "1", "S1", "Hero", "6", "100", "A1_2008", listener);
        assertEquals("PAY_STATAS_CODE_FAIL:登陆信息无效 ", results.toString());
        assertEquals(null, YybSDK.getInstance().getYybPayInfo());
    }

    @Test
    public void platformPayResultsMapToTheListener() {
        QuanoraService.getInstance().setPayListener(listener);
        YybSDK.YYBPayListener pay = YybSDK.getInstance().new YYBPayListener(RuntimeEnvironment.getApplication(), null, null);
        // Each row is ret, payState, flag. Traced against the expected string: ret 0 with payState
        // 1 gives cancel, ret 0 with payState 2 gives a failure, ret 1 with flag 4001 gives
        // cancel, flag 3100 gives the token failure, and flag 1 falls back to the generic failure.
        for (int[] r : new int[][] {{0, 1, 0}, {0, 2, 0}, {1, 0, 4001}, {1, 0, 3100}, {1, 0, 1}}) {
            PayRet ret = new PayRet();
            ret.ret = r[0];
            ret.payState = r[1];
            ret.flag = r[2];
            pay.OnPayNotify(ret);
        }
        assertEquals("PAY_STATAS_CODE_CANCEL:取消支付 PAY_STATAS_CODE_FAIL:支付失败 PAY_STATAS_CODE_CANCEL:取消支付 "
                + "PAY_STATAS_CODE_FAIL:token invalid PAY_STATAS_CODE_FAIL:支付失败 ", results.toString());
    }
}
