/*
 * Receives YSDK user and crash-report events and turns login results into calls on the
 * GotUserCallback given when the single instance was first built. getInstance creates that
 * instance lazily under a lock. Every call to getInstance replaces the static activity that toasts
 * and SharedUtil use. In OnLoginNotify, error flags map to ErrorCode failures. Flag 0 builds a
 * YYBUserInfo from the login result and the platform set through setMsPlatform, then records the
 * channel. Wakeup, relation and crash notifications are only logged, so setMsPlatform must be
 * called before a successful login arrives for that login to be forwarded.
 */
package com.quanora.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.quanora.model.ErrorCode;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.tools.HLog;
import com.quanora.tools.PayInfoDao;
import com.quanora.utils.SharedUtil;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

import java.util.ArrayList;

public class YSDKCallback implements UserListener, BuglyListener {
	private static final String CHANNEL_QQ = "qq";
	private static final String CHANNEL_WECHAT = "wx";
	private static final String TAG = "Quanora";
	private static YSDKCallback callback;
	/**
	 * Platform of the current login, set from outside through setMsPlatform; case 0 of
	 * OnLoginNotify needs it both to build the user info and to pick the stored channel.
	 */
	private YYBPlatform msPlatform;
	private static Activity activity;
	/**
	 * Monitor for the double-checked creation in getInstance; the second null check inside it
	 * stops two racing threads from each building an instance.
	 */
	private static Object[] lock = new Object[] {};
	private YybSDK.GotUserCallback gotUserCallback;
	private YybSDK masterSDK;

	public void setMsPlatform(YYBPlatform platform) {
		this.msPlatform = platform;
	}

	/**
	 * Once an instance exists, later calls return it and only take the activity from their
	 * arguments.
	 */
	public static YSDKCallback getInstance(final YybSDK sdk, final Activity activity, final YybSDK.GotUserCallback gotUserCallback) {
		if (YSDKCallback.callback == null) {
			synchronized (YSDKCallback.lock) {
				if (YSDKCallback.callback == null)
					YSDKCallback.callback = new YSDKCallback(sdk, activity, gotUserCallback);
			}
		}
		YSDKCallback.activity = activity;
		return YSDKCallback.callback;
	}

	private YSDKCallback(final YybSDK sdk, final Activity activity, final YybSDK.GotUserCallback gotUserCallback) {
		masterSDK = sdk;
		// The activity is kept in a static field, so the toasts and SharedUtil calls below use the
		// one passed by the latest getInstance call.
		YSDKCallback.activity = activity;
		this.gotUserCallback = gotUserCallback;
	}

	@Override
	public String OnCrashExtMessageNotify() {
		HLog.d(TAG, "OnCrashExtMessageNotify");
		return null;
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		HLog.d(TAG, "OnCrashExtDataNotify");
		return new byte[0];
	}

	@Override
	public void OnLoginNotify(final UserLoginRet ret) {
		HLog.d(TAG, "OnLoginNotify login type:" + ret.flag);
		// flag 0 is a successful login; 1001, 3100 and 2002 are reported as a cancelled login
		switch (ret.flag) {
			case 2000:
				Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT)
						.show();
				gotUserCallback.gotFailed(ErrorCode.CODE_NOT_INSTALL_WX, "未安装微信");
				break;
			case 2001:
				Toast.makeText(activity, "当前版本微信不支持该功能", Toast.LENGTH_SHORT)
						.show();
				gotUserCallback.gotFailed(ErrorCode.CODE_NOT_SUPPORT, "当前版本微信不支持该功能");
				break;

			case 1001:
			case 3100:
			case 2002:

				// A cancel is reported only when masterSDK and its loginCallBack are both set;
				// otherwise the flag is ignored without any callback.
				if ((null != masterSDK) && (masterSDK.loginCallBack != null)) {
					gotUserCallback.gotFailed(ErrorCode.CODE_LOGIN_CANCEL, "登陆取消");
				}
				break;
			default:
				// Unknown flags report CODE_LOGIN_ERROR only when masterSDK exists; the later
				// loginCallBack check only logs, since the failure was already sent.
				if (null == masterSDK) {
					HLog.e(TAG, "masterSDK==null");
					return;
				}
				gotUserCallback.gotFailed(ErrorCode.CODE_LOGIN_ERROR, "其他登陆错误");
				if (null == masterSDK.loginCallBack) {
					HLog.e(TAG, "masterSDK.loginCallBack==null");
					return;
				}
				break;
			case 0:
				HLog.i(TAG, "登陆成功platform:" + msPlatform);
				// Without a platform the success is not forwarded: gotUserCallback never hears of
				// this login and no channel is saved.
				if (msPlatform == null) {
					return;
				}
				// Logs only whether a token arrived, never the token value.
				HLog.d("----AccessToken---" + (TextUtils.isEmpty(ret.getAccessToken()) ? "empty" : "received"));
				final YYBUserInfo userInfo = new YYBUserInfo(masterSDK, ret, msPlatform);
				userInfo.buildGotUserMap();
				if (gotUserCallback != null) {
					gotUserCallback.gotSuccess(userInfo);
					// Only QQ stores "qq"; every other platform, WeChat included, stores "wx".
					if (msPlatform == YYBPlatform.QQ) {
						SharedUtil.getInstance(activity)
								.setLoginSuccessChannel(YSDKCallback.CHANNEL_QQ);
					} else {
						SharedUtil.getInstance(activity)
								.setLoginSuccessChannel(YSDKCallback.CHANNEL_WECHAT);
					}
				}
				break;
		}
	}

	@Override
	public void OnWakeupNotify(final WakeupRet ret) {
		HLog.d(TAG, "OnWakeupNotify");

		HLog.d(TAG, "flag:" + ret.flag);
		HLog.d(TAG, "msg:" + ret.msg);
		HLog.d(TAG, "platform:" + ret.platform);
	}

	@Override
	public void OnRelationNotify(final UserRelationRet ret) {
		HLog.d(TAG, "OnRelationNotify");
		HLog.d(TAG, "OnRelationNotify:" + ret.msg);
	}

	private void checkLocalTradeByOpenId(final String openId, final YYBUserInfo userInfo, final String serverId) {
		final PayInfoDao payInfoDao = new PayInfoDao(activity);
		final ArrayList<YYBPayInfo> payInfoList = payInfoDao.query(openId);
		HLog.d(TAG, "用户订单数量" + payInfoList.size());
		int size = payInfoList.size();

		if (size > 0) {
			HLog.d("当前用户需要尝试补单");
			for (int i = 0; i < size; ++i) {
				HLog.e(TAG, "登陆用户后 订单:" + i + "\t");
			}
			--size;
			final String user_id = payInfoList.get(size)
					.getOpenid();

			final String orderId = "";
			final String zoneId = payInfoList.get(size)
					.getZoneid();

			final String orderDate = String.valueOf(System.currentTimeMillis() / 1000L);

			HLog.d(TAG, "get 当前用户openId:" + user_id);
			HLog.d(TAG, "get 当前用户的本地订单号:" + orderId);
			HLog.d(TAG, "get 当前用户的本地订单号时间:" + orderDate);
			HLog.d(TAG, "get 当前用户的本地订单号zoneId:" + zoneId);
			if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderDate) || TextUtils.isEmpty(zoneId)) {
				return;
			}
		}
	}
}
