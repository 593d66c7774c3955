/*
 * Builds and sends the SDK's server requests. Each public method fills a string map, usually the
 * common fields from getBaseParam plus a JSON "data" entry. It passes that map, an endpoint path,
 * the caller's listener and the app key from QuanoraService to a new WebApi and starts it with
 * startThreadRequest. Every method returns void, so replies reach the caller only through the
 * listener handed to WebApi. Shared state is read from QuanoraService: the app id and key, and the
 * logged-in user info that the role, balance, pay and login-verify requests read from.
 */
package com.quanora.sdk;

import android.content.Context;

import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.PayEntity;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.net.WebApi;

import java.util.HashMap;

/**
 * des:客户端和后台交互
 */
public class QuanoraInterface {
    /**
     * Single shared instance, created on the first call to get and then reused.
     */
    private static QuanoraInterface instance;

    private QuanoraInterface() {
    }

    public static QuanoraInterface get() {
        if (null == instance) {
            instance = new QuanoraInterface();
        }
        return instance;
    }


    /**
     * Builds a fresh map on each call, so a caller can add its "data" entry without touching
     * another request's map. The time is whole seconds as a decimal string: 1700000000999 ms
     * divided by 1000 gives 1700000000, and the milliseconds are dropped. Platform, channel and
     * SDK version are fixed values.
     */
    private HashMap<String, String> getBaseParam() {
        String time = System.currentTimeMillis() / 1000 + "";
        HashMap<String, String> param = new HashMap();
        param.put("time", time);
        param.put("app_id", QuanoraService.getInstance().getAppId() + "");
        param.put("platform", "1");
        param.put("channel_id", "ysdk");
        param.put("sdk_version", "1.0.1");
        return param;
    }

    /**
     * 初始化；
     *
     * @param context
     */
    public void startInit(Context context, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // Every request passes the app key held by QuanoraService, so QuanoraSdk.init must have stored
        // it before any call here.
        WebApi api = new WebApi("/common/basic/init", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 请求支付开关
     */
    public void startPaySwitch(String userId, String platformId, String serverId, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // PaySwitchEntity turns the three ids into the JSON string sent as "data".
        String jsonData = PaySwitchEntity.requestToJson(userId, platformId, serverId);
        param.put("data", jsonData);
        WebApi api = new WebApi("/v2/other/payswitch", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 提交角色信息
     *
     * @param entity
     * @param listener
     */
    public void startUserInfo(SubmitEntity entity, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // Overwrites any user id the caller set with the open id of the logged-in user, so
        // getYybUserInfo must return non-null here. The second argument to requestToJson is always
        // "1".
        entity.setUserId(QuanoraService.getInstance().getYybUserInfo().getOpenId());
        String jsonData = UserInfoEntity.requestToJson(entity.getUserId(), "1", entity.getServerId(), entity.getActorId(), entity.getActorName());
        param.put("data", jsonData);
        WebApi api = new WebApi("/v2/platform/insertaccount", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 检查是否有钻石余额
     *
     * @param mInfo
     */
    public void startCheckBalance(YYBPayInfo mInfo, String id, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // The logged-in user info must be present, since only its type is taken from it.
        // Everything else comes from mInfo, which QuanoraSdk.recharge fills.
        YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
        // The id argument is passed through unchanged, between the zone id and the user type, and
        // the ext string of the PayInfo that recharge built goes last.
        String jsonData = BalanceEntity.requestToJson(mInfo.getOpenid(), mInfo.getOpenkey(), mInfo.getOpenkey(), mInfo.getPf(), mInfo.getPfkey(), mInfo.getZoneid(),
                id, info.getType(), mInfo.getPayInfo().getExt());
        param.put("data", jsonData);
        WebApi api = new WebApi("/v2/yyb/balance", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 支付
     *
     * @param mInfo
     * @param id
     * @param listener
     */
    public void startPay(YYBPayInfo mInfo, String id, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
        // Same argument order as the balance request, but PayEntity serializes it and it goes to
        // the pay endpoint.
        String jsonData = PayEntity.requestToJson(mInfo.getOpenid(), mInfo.getOpenkey(), mInfo.getOpenkey(), mInfo.getPf(), mInfo.getPfkey(), mInfo.getZoneid(),
                id, info.getType(), mInfo.getPayInfo().getExt());
        param.put("data", jsonData);
        WebApi api = new WebApi("/v2/yyb/pay", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 登陆验证
     *
     * @param listener
     */
    public void loginVerify(ApiRequestListener listener) {
        YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
        // An exact, case-sensitive match on "qq" gives "1"; any other type, such as "wx" or "QQ",
        // gives "0".
        String type = info.getType().equals("qq") ? "1" : "0";

        // A plain map rather than getBaseParam, so this request carries only these three keys and
        // no time, app_id or version fields; the access token is sent under OpenKey.
        HashMap<String, String> param = new HashMap();
        param.put("OpenId", info.getOpenId());
        param.put("OpenKey", info.getAccessToken());
        param.put("Type", type);
        WebApi api = new WebApi("/v2/yyb/loginverify", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 充值订单
     *
     * @param jsonData
     * @param listener
     */
    public void rechargeOrder(String jsonData, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // The JSON is built by the caller and sent as given.
        param.put("data", jsonData);
        WebApi api = new WebApi("/pay/orders/pfgenerate", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

    /**
     * 支付确认
     *
     * @param jsonData
     * @param listener
     */
    public void checkOrder(Context context, String jsonData, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // Same parameter shape as rechargeOrder; only the endpoint path differs.
        param.put("data", jsonData);
        WebApi api = new WebApi("/pay/orders/check", listener, param, QuanoraService.getInstance().getAppKey());
        api.startThreadRequest();
    }

}
