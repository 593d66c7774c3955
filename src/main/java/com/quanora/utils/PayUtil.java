/*
 * Sends the pay-side requests through QuanoraInterface and reports each one's result.
 * startPaySwitch chooses between the web checkout and the balance check, startCheckPay asks
 * whether the balance suffices, startPay charges it, and payHaoyu creates a recharge order and
 * opens its payment page. Which step runs next is decided by whoever handles the posted message
 * codes; these methods only issue requests and report back. QuanoraService must already hold the
 * user info and the pay listener, because both are read directly.
 */
package com.quanora.utils;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PayInfo;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.tools.HLog;
import com.quanora.yyb.YybSDK;

/**
 * Static helpers that report request results either as message codes on the YybSDK handler or
 * through the pay listener held by QuanoraService.
 */
public class PayUtil {
    private PayInfo payInfo;
    /**
     * 判断当前账号是否开启限制
     *
     * @param payInfo
     */
    public static void startPaySwitch(YYBPayInfo payInfo) {
        // The openId comes from the logged-in user, so a user must be set before this call.
        String openId = QuanoraService.getInstance().getYybUserInfo().getOpenId();
        QuanoraInterface.get().startPaySwitch(openId, "1", payInfo.getPayInfo().getServerId(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                // The listener delivers an untyped Object, and this cast relies on startPaySwitch
                // yielding a PaySwitchRespon.
                PaySwitchEntity.PaySwitchRespon payrespon = (PaySwitchEntity.PaySwitchRespon) obj;
                Log.d("Nimbus", "------------------ switch = " + payrespon.getData().getIsSwitch());
                // An isSwitch of 1 posts PAY_HAOYU_WEB; any other value, and also a request error,
                // posts PAY_CHECK, so the handler always gets exactly one of the two.
                if (1 == payrespon.getData().getIsSwitch()) {
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = YybSDK.PAY_HAOYU_WEB;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                } else {
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = YybSDK.PAY_CHECK;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Message message = YybSDK.getInstance().getHandler().obtainMessage();
                message.what = YybSDK.PAY_CHECK;
                YybSDK.getInstance().getHandler().sendMessage(message);
            }
        });


    }

    /**
     * 检查是否有足够的余额
     *
     * @param payInfo
     */
    public static void startCheckPay(YYBPayInfo payInfo) {
        // The whole YYBPayInfo is passed, with its amount also given as a separate argument.
        QuanoraInterface.get().startCheckBalance(payInfo, payInfo.getPayInfo().getAmount(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // The cast relies on startCheckBalance yielding a BalanceRespon.
                BalanceEntity.BalanceRespon balanceEntity = (BalanceEntity.BalanceRespon) o;
                // Only a ret of -99 posts PAY_TENCENT; other results and request errors send no
                // handler message.
                if (balanceEntity.getData().getRet() == -99) {
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = YybSDK.PAY_TENCENT;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                HLog.d("错误：" + msg);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param payInfo
     */
    public static void startPay(YYBPayInfo payInfo) {
        QuanoraService.getInstance().getYybUserInfo().getType().equals("qq");
        QuanoraInterface.get().startPay(payInfo, payInfo.getPayInfo().getAmount(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // The cast relies on startPay yielding a PayRespon.
                PayEntity.PayRespon payrespon = (PayEntity.PayRespon) o;
                // SHOW_TOAST carrying the server msg is posted before the listener call, whatever
                // ret is; only ret 0 counts as success.
                Message message = YybSDK.getInstance().getHandler().obtainMessage();
                message.what = YybSDK.SHOW_TOAST;
                message.obj = payrespon.getData().getMsg();
                YybSDK.getInstance().getHandler().sendMessage(message);
                if (payrespon.getData().getRet() == 0) {
                    QuanoraService.getInstance().getPayListener().onSuccess();
                } else {
                    QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, payrespon.getData().getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A transport failure reaches the listener with the same PAY_STATAS_CODE_FAIL as a
                // server refusal, carrying the request message and posting no toast.
                QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, msg);
                HLog.d("错误：" + msg);
            }
        });
    }

    /**
     * The amount and serverId strings are parsed to float and int, so a non-numeric value such as
     * serverId "s1" throws NumberFormatException here, before any request is sent.
     */
    public static void payHaoyu(final Context context, final PayInfo payInfo) {
        String json = ChargeOrderInfo.requestToJson("1",
                QuanoraService.getInstance().getYybUserInfo().getOpenId(),
                payInfo.getRoleName(), Float.parseFloat(payInfo.getAmount()),
                Integer.parseInt(payInfo.getServerId()), payInfo.getServerName(),
                payInfo.getExt(), "");
        QuanoraInterface.get().rechargeOrder(json, new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                ChargeOrderInfo.OrderInfoRespon payrespon = (ChargeOrderInfo.OrderInfoRespon) o;
                // The order url and orderNum from the server go to PayWebViewActivity, which
                // carries the rest of the flow under the title given here.
                context.startActivity(PayWebViewActivity.createWebviewActivityIntent(context, payrespon.getData().getUrl(), "星辰支付", payrespon.getData().getOrderNum(), false));
            }

            @Override
            public void onError(int code, String msg) {
                // A failure to create the order goes straight to the pay listener, and no handler
                // message is posted.
                QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, msg);

            }

        });
    }

}
