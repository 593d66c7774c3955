/*
 * Public entry point the game calls. It stores configuration and listeners in QuanoraService,
 * forwards login, logout and Activity lifecycle events to the YybSDK wrapper, opens the QQ
 * member-center page, and starts recharge and role submission through PayUtil and
 * QuanoraInterface. createActivity sets the static Activity and the wrapper reference that most
 * other methods dereference. It therefore has to run before login, login2, logOut, doOnMemberUI or
 * any lifecycle forwarder. init supplies the app id and key that every server request reads.
 */
package com.quanora.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.global.QuanoraService;
import com.quanora.listener.InitListener;
import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.PayInfo;
import com.quanora.model.QQMemberInfo;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.tools.CommonPreference;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.HLog;
import com.quanora.ui.QQMemberActivity;
import com.quanora.utils.PayUtil;
import com.quanora.utils.QQMemberSignUtil;
import com.quanora.utils.YSDKDataStat;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

public class QuanoraSdk {
    public static int LANDSCAPE = 1;//横屏
    public static int PORTRAIT = 0;//竖屏

    public static final int PLATFORMCODE_DEFAULT = 0;//默认
    public static final int PLATFORMCODE_TX = 1;//腾讯渠道
    public static final String PAYMENTTYPE_DEFAULT = "Default";//默认支付
    public static final String PAYMENTTYPE_CODE_WX = "WxPay";//微信支付
    public static final String PAYMENTTYPE_CODE_ALIPAY = "AlipayApp";//支付宝支付
    public static final String PAYMENTTYPE_CODE_UNION = "UnionPay";//银联支付

    /**
     * Set by createActivity and used by the lifecycle forwarders, doOnMemberUI and the
     * submitGameData callback.
     */
    private static Activity mActivity;
    private static QuanoraSdk mHaoyuSdk;
    /**
     * Monitor guarding creation of the singleton in getInstance.
     */
    private static Object lock = new Object();
    private Intent serviceIntent;

    private QuanoraSdk() {

    }

    /**
     * Assigned only in createActivity; until then it is null.
     */
    private YybSDK mYybSDK;

    public static QuanoraSdk getInstance() {
        // The second null check inside the lock ensures that two threads passing the first check
        // together still create only one instance.
        if (mHaoyuSdk == null) {
            synchronized (lock) {
                if (mHaoyuSdk == null)
                    mHaoyuSdk = new QuanoraSdk();
            }
        }
        return mHaoyuSdk;
    }

    /**
     * 登出监听,
     * 客户重写方法
     *
     * @param listener
     */
    public void setLogoutListener(LogoutListener listener) {
        QuanoraService.getInstance().setLogoutListener(listener);
    }

    /**
     * 初始化
     *
     * @param appContext
     */
    public void init(Context appContext, int appId, String appKey, int screenOrientation, InitListener listener) {
        // Configuration is stored before QuanoraService.init runs. The platform code is always the
        // default one, whatever the caller passes.
        QuanoraService.getInstance().setAppId(appId);
        QuanoraService.getInstance().setAppKey(appKey);
        QuanoraService.getInstance().setLandscape(screenOrientation);
        QuanoraService.getInstance().setPlatformCode(PLATFORMCODE_DEFAULT);
        YSDKDataStat.init(appContext);
        // onSuccess is called only when QuanoraService.init returns normally; any exception is
        // reported as onFail with code -1 and the exception's message.
        try {
            QuanoraService.getInstance().init(appContext);
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(-1, e.getMessage());
        }
    }

    /**
     * The listener is stored in QuanoraService first so that later results can reach it, and it is
     * also handed to the YSDK wrapper.
     */
    public void login(Context mContext, LoginListener listener) {
        QuanoraService.getInstance().setLoginListener(listener);
        mYybSDK.login(mContext, listener);
    }


    /**
     * 另一种登陆方式，按指定平台登录
     *
     * @param mContext
     * @param ysdkPlatform
     */
    public void login2(Context mContext, YYBPlatform ysdkPlatform, LoginListener listener) {
        QuanoraService.getInstance().setLoginListener(listener);
        // Same as login, but the caller picks the platform to log in with.
        mYybSDK.loginYYB(mContext, ysdkPlatform, listener);
    }


    /**
     * 显示QQ 会员中心
     */
    public void doOnMemberUI(Context context, QQMemberInfo info) {
        String memberKey = ConfigUtil.getYybConfig(context).getMemberKey();
        // TextUtils.isEmpty treats both null and "" as unset, and the method then returns without
        // opening anything.
        if (TextUtils.isEmpty(memberKey)) {
            HLog.d("doOnMemberUI: memberKey 未配置 ");
            return;
        }
        // Credentials come from the saved login record, not from the info argument, which supplies
        // only role id and zone id; with no login this returns null and the method stops.
        QQMemberInfo memberInfo = onGetMemberInfo(context); //根据登录记录获取会员信息
        StringBuffer targeturl = new StringBuffer();
        if (null == memberInfo) {
            return;
        }
        // The channel is "QQ" whenever onGetMemberInfo did not see the WX platform, so every
        // non-WX login takes the first branch.
        if (memberInfo.getChannel().equals("QQ")) {
            //QQ 登录
            targeturl.append("https://mq.vip.qq.com/m/game/embed?");
        } else {
            //微信登录
            targeturl.append("https://mq.vip.qq.com/m/game/embedwx?");
        }
        // The query is appid=…&openid=…&openkey=…&roleid=…&partition=… in that fixed order, with
        // no trailing ampersand.
        StringBuffer params = new StringBuffer();
        params.append("appid=" + ConfigUtil.getYybConfig(context).getQqId() + "&");
        params.append("openid=" + memberInfo.getOpenId() + "&");
        params.append("openkey=" + memberInfo.getOpenKey() + "&");
        params.append("roleid=" + info.getRoleId() + "&");
        params.append("partition=" + info.getZoneId());

        // The signature covers the exact params string before it is appended, so reordering or
        // adding a key changes what is signed.
        String signature = QQMemberSignUtil.memberSign(memberKey, params.toString());
        targeturl.append(params.toString() + "&signature=" + signature);
        HLog.d("url: member center, channel " + memberInfo.getChannel());
        String url = targeturl.toString();
        // Started from the stored Activity rather than the context argument.
        Intent intent = new Intent(mActivity, QQMemberActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    /**
     * 查询 会员标示
     *
     * @param context
     * @return
     */
    private QQMemberInfo onGetMemberInfo(Context context) {
        QQMemberInfo info = null;
        UserLoginRet ret = new UserLoginRet();
        // Fills ret from the saved login record; it is only used when QuanoraService reports a
        // login.
        YSDKApi.getLoginRecord(ret);
        if (QuanoraService.getInstance().isLogin()) {
            info = new QQMemberInfo();
            String openid = ret.open_id;
            String openkey = "";
            // WX logins use the pay token as the open key, while all others use the access token.
            if (ePlatform.getEnum(ret.platform) == ePlatform.WX) {
                openkey = ret.getPayToken();
                info.setChannel("WX");
            } else {
                openkey = ret.getAccessToken();
                info.setChannel("QQ");
            }
            info.setOpenId(openid);
            info.setOpenKey(openkey);
            info.setObj(ret);
        }
        return info;
    }


    public void recharge(Context mContext, String serverId, String serverName, String actorName, String amount, String ratio, String ext, PayListener listener) {
        PayInfo payinfo = new PayInfo();
        payinfo.setServerId(serverId);
        payinfo.setServerName(serverName);
        payinfo.setRoleName(actorName);
        payinfo.setAmount(amount);
        // ratio must parse as an int, otherwise Integer.valueOf throws NumberFormatException
        // before the listener is stored.
        payinfo.setRatio(Integer.valueOf(ratio));
        payinfo.setExt(ext);
        // Stored before the login check, where code outside this method can reach it.
        QuanoraService.getInstance().setPayListener(listener);

        YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
        // Without login info the listener gets PAY_STATAS_CODE_FAIL at once and no request is
        // made.
        if (info == null) {
            listener.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "登陆信息无效");
            return;
        }
        YYBPayInfo mInfo = new YYBPayInfo();
        mInfo.setOpenid(info.getOpenId());
        mInfo.setOpenkey(info.getOpenKey());
        mInfo.setPf(info.getPf());
        mInfo.setPfkey(info.getPfKey());
        mInfo.setType(info.getType());
        // The pay zone id is the game's server id.
        mInfo.setZoneid(payinfo.getServerId());
        mInfo.setPayInfo(payinfo);
        // The pay info is kept on the YybSDK singleton, then PayUtil.startPaySwitch starts the
        // flow; recharge itself returns nothing.
        YybSDK.getInstance().setYybPayInfo(mInfo);
        PayUtil.startPaySwitch(mInfo);

    }


    /**
     * 登出
     */
    public void logOut() {
        // Order: the wrapper logs out, the login flag is cleared, then the listener set through
        // setLogoutListener is told of success.
        mYybSDK.logout();
        QuanoraService.getInstance().setLogin(false);
        QuanoraService.getInstance().getLogoutListener().onSuccess();
    }

    public void submitGameData(String serverId, String serverName, String actorId, String actorName) {
        SubmitEntity entity = new SubmitEntity();
        entity.setActorId(actorId);
        entity.setActorName(actorName);
        entity.setServerId(serverId);

        // startUserInfo replaces the user id with the logged-in open id, so a login must have
        // happened first.
        QuanoraInterface.get().startUserInfo(entity, new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                UserInfoEntity.UserInfoRespon respon = (UserInfoEntity.UserInfoRespon) object;
                HLog.d("submit user info resutl = " + respon.getData().getFlag());
                // Flag 1 means the server accepted the role; isNew 1 additionally reports a
                // registration to YSDKDataStat.
                if (respon.getData().getFlag() == 1) {
                    if (respon.getData().getIsNew() == 1) {
                        YSDKDataStat.register(mActivity);
                    }
                    HLog.d("submit user info resutl success ");
                } else {
                    HLog.d("submit user info resutl fail ");
                }
            }

            @Override
            public void onError(int code, String errorInfo) {
                // Failures are only logged; the caller of submitGameData gets no result either
                // way.
                HLog.d("request fail = " + errorInfo);
            }
        });
    }

    public void startActivity() {

    }

    public void createActivity(Activity mActivity) {
        // The statistics helper is initialised here as well as in init.
        YSDKDataStat.init(mActivity);
        QuanoraSdk.mActivity = mActivity;
        // Preferences and the application context are set before QuanoraService.init runs, and the
        // YSDK wrapper is created after it.
        CommonPreference.init(mActivity);
        QuanoraService.getInstance().setAppContext(mActivity.getApplicationContext());
        QuanoraService.getInstance().init(mActivity);
        // The wrapper is taken from its singleton and receives onCreate with the same Activity
        // used by every later forwarder.
        mYybSDK = YybSDK.getInstance();
        mYybSDK.onCreate(mActivity);
    }

    public void stopActivity() {
        // Each lifecycle method below forwards the stored Activity to the matching wrapper call.
        mYybSDK.onStop(mActivity);
    }

    public void destroyActivity() {
        mYybSDK.destroySDK(mActivity);
    }

    public void resumeActivity() {
        mYybSDK.onResume(mActivity);
        YSDKDataStat.onResume(mActivity);
    }

    public void pauseActivity() {
        mYybSDK.onPause(mActivity);
    }

    public void exit() {

    }


    public void restartActivity() {
        mYybSDK.onRestart(mActivity);
    }


    public void newIntent(Intent intent) {
        mYybSDK.onNewIntent(mActivity, intent);
    }


    public void activityResult(Context mContext, int requestCode, int resultCode, Intent data) {
        // Unlike the other forwarders, this one passes the given context rather than the stored
        // Activity.
        mYybSDK.onActivityResult(mContext, requestCode, resultCode, data);
    }
}
