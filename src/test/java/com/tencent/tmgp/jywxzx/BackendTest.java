/*
 * Runs the SDK's requests against the backend the tests start. listener stores "code message" on
 * error or "ok" plus the response code on success in result. Each test idles until result is set,
 * so result must be cleared before the next request or the wait would pass at once.
 */
package com.tencent.tmgp.jywxzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quanora.global.QuanoraService;
import com.quanora.model.ResponBaseData;
import com.quanora.net.ApiRequestListener;
import com.quanora.sdk.QuanoraInterface;
import com.tencent.tmgp.jywxzx.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BackendTest extends AppTest {
    private String result;
    private final ApiRequestListener listener = new ApiRequestListener() {
        @Override
        public void onError(int code, String message) {
            result = code + " " + message;
        }

        @Override
        public void onSuccess(Object data) {
            result = "ok " + ((ResponBaseData) data).getCode();
        }
    };

    @Test
    public void roleReportRegistersANewAccountOnce() {
        GameActivity game = startAndLogin("qq_login").get();
        JsInterface page = (JsInterface) shadowOf((WebView) game.findViewById(R.id.GameCanvas))
                .getJavascriptInterface(JsInterface.Companion.getJS_INTERFACE_NAME());
        page.rolement("role_id=r1&role_name=&server_id=1&server_name=S1"); // no name: nothing is sent
        page.rolement("role_id=r1&role_name=Hero&server_id=1&server_name=S1");
        idleUntil(() -> logged("Quanora", "submit user info resutl success"));
        page.rolement("role_id=r1&role_name=Hero&server_id=1&server_name=S1");
        idleUntil(() -> count("Quanora", "submit user info resutl success") == 2);
        // Three rolement calls give two submissions, which shows the nameless call sent nothing.
        // Only the first report counts as a new account, so GDTAction logs REGISTER once.
        assertEquals(2, count("Quanora", "submit user info resutl = "));
        assertEquals(1, count("GDTAction", "REGISTER"));
    }

    @Test
    public void loginVerifyAndOrderCheckGetTheBackendsAnswers() {
        startAndLogin("qq_login");
        QuanoraInterface.get().loginVerify(listener);
        idleUntil(() -> result != null);
        assertEquals("ok 200", result);

        result = null;
        QuanoraInterface.get().checkOrder(game(), "{\"orderNum\":\"Q404\"}", listener);
        idleUntil(() -> result != null);
        assertEquals("400 order not found", result);
        // The failed order check also shows the backend's message as a toast.
        assertEquals("order not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSignIsRefusedAndNoServerIsANetError() {
        // The test expects a wrong app key to be refused with code 4444 and "sign error".
        QuanoraService.getInstance().setAppKey("not-the-app-key");
        QuanoraInterface.get().startInit(game(), listener);
        idleUntil(() -> result != null);
        assertEquals("4444 sign error", result);

        result = null;
        // With the backend closed there is nothing to connect to, and the failure is expected to
        // reach the listener as -1 with "net error".
        backend.close();
        QuanoraInterface.get().startInit(game(), listener);
        idleUntil(() -> result != null);
        assertEquals("-1 net error", result);
    }

    private static android.content.Context game() {
        return RuntimeEnvironment.getApplication();
    }
}
