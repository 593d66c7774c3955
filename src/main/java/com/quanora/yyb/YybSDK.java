/*
 * Wraps the YSDK platform calls for QQ and WeChat login and for in-game payment behind one
 * process-wide instance. onCreate must run first: it binds the activity, loads the config and
 * registers the callback through which login results reach QuanoraService's login listener. A
 * login either replays a stored YSDK login record or posts a LOGIN message to the handler, which
 * starts YSDK's interactive login and saves the channel. Pay messages go through the same handler
 * and the shared yybPayInfo field and end in a YSDK recharge. YYBPayListener then reports the
 * outcome to the pay listener or hands success on to PayUtil.startPay.
 */
package com.quanora.yyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.callback.YSDKCallback;
import com.quanora.global.QuanoraService;
import com.quanora.listener.HYListener;
import com.quanora.listener.LoginListener;
import com.quanora.model.ErrorCode;
import com.quanora.model.ErrorInfo;
import com.quanora.model.PayInfo;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.PayCode;
import com.quanora.task.YSDKPayTask;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.HLog;
import com.quanora.tools.PayInfoDao;
import com.quanora.utils.PayUtil;
import com.quanora.utils.SharedUtil;
import com.quanora.utils.YSDKDataStat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class YybSDK {
	public static final String TAG = "Quanora";
	
	private static YybSDK masterSDK;
	private static Object lock = new Object();

	/**
	 * Holds the context from the most recent call to onCreate, login or loginYYB. The handler
	 * reads it for toasts, SharedUtil and PayUtil.payHaoyu.
	 */
	private Context context;
	private YYBPayInfo yybPayInfo;

	public YYBConfig yYBConfig = null;

	/**
	 * Set when a PAY_CHECK message is handled and cleared by DELAY_PAY five seconds later; it is
	 * read and written only inside handleMessage.
	 */
	private boolean paying = false;

	/**
	 * Double-checked locking: the first test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads that both saw null from each building one. The
	 * instance creates its Handler with the no-argument constructor, so the first call must come
	 * from a thread with a Looper.
	 */
	public static YybSDK getInstance() {
		if (null == masterSDK) {
			synchronized (lock) {
				if (null == masterSDK)
					masterSDK = new YybSDK();
			}
		}
		return masterSDK;
	}

	/**
	 * checkLocalTrade calls onCheckSuccess on every path that gets past its empty-field check,
	 * whether the server request succeeded or failed.
	 */
	public interface CheckTradeCallback{
		public void onCheckSuccess();
	}

	/**
	 * Ends only the YSDK session; the channel saved in SharedUtil and QuanoraService's login flag
	 * are not changed here.
	 */
	public void logout() {
		Log.e("Haoyu", " ------------------ logout ------------------- ");
		YSDKApi.logout();
	}

	public void onCreate(Activity activity) {
		context = activity;

		YSDKApi.onCreate(activity);
		YSDKApi.handleIntent(activity.getIntent());

		yYBConfig = ConfigUtil.getYybConfig(activity);
		QuanoraService.getInstance().setYybConfig(yYBConfig);

		// ysdkCallback is assigned only here, so loginYYB and loginWithUi need onCreate to have
		// run first. On success the user info is stored and the login flag is set before the
		// listener's onSuccess runs.
		ysdkCallback = YSDKCallback.getInstance(getInstance(), activity,
				new GotUserCallback() {

					@Override
					public void gotFailed(int code, String msg) {
						HLog.d("yyb login fail");
						// A failure is reported with CODE_YYB_LOGIN_ERROR only if a listener is set.
						if (QuanoraService.getInstance().getLoginListener() != null) {
							QuanoraService.getInstance().getLoginListener()
									.onFail(ErrorCode.CODE_YYB_LOGIN_ERROR, "登陆失败");
						}
					}

					@Override
					public void gotSuccess(YYBUserInfo userInfo) {
						QuanoraService.getInstance().setYybUserInfo(userInfo);
						QuanoraService.getInstance().setLogin(true);
						QuanoraService.getInstance().getLoginListener()
								.onSuccess(userInfo);
					}
				});

		YSDKApi.setUserListener(ysdkCallback);
		YSDKApi.setBuglyListener(ysdkCallback);
		YSDKApi.handleIntent(activity.getIntent());
	}

	private YSDKCallback ysdkCallback;

	public LoginListener loginCallBack;

	/**
	 * The context is cast to Activity, so it must be one. The button handlers read this.context
	 * and this.loginCallBack when they are clicked, so a later login or loginYYB call made before
	 * the click changes which context and listener are used.
	 */
	public void login(Context context, LoginListener loginCallBack) {

		this.context = context;
		this.loginCallBack = loginCallBack;

			HyLoginDialog
					.instance((Activity) context,
							new HyLoginDialog.LoginDialogListener() {
								@Override
								public void onQQClick() {
									// 授权登录
									loginYYB(YybSDK.this.context,
											YYBPlatform.QQ,
											YybSDK.this.loginCallBack);
								}

								@Override
								public void onWXClick() {
									loginYYB(YybSDK.this.context,
											YYBPlatform.WX,
											YybSDK.this.loginCallBack);
								}
							}).show();

	}

	private static final String CHANNEL_QQ = "qq";
	private static final String CHANNEL_WECHAT = "wx";

	/**
	 * A stored YSDK record (flag 0) is replayed through OnLoginNotify only when the channel saved
	 * after the last success and the record's platform both match the request (QQ = 1, WX = 2).
	 * Example: record platform 2, saved channel "wx" and a WX request give an auto-login. The same
	 * record with a QQ request fails the channel check and opens the login UI. Every other path
	 * clears the saved channel.
	 */
	public void loginYYB(Context context, YYBPlatform yybPlatform,
			LoginListener loginCallBack) {

		this.context = context;
		this.loginCallBack = loginCallBack;

		UserLoginRet loginRet = new UserLoginRet();
		YSDKApi.getLoginRecord(loginRet);

		if (loginRet.flag == 0) {
			int loginRecordPlatform = loginRet.platform;
			// Every platform value other than 1 is logged as wx.
			HLog.e(TAG, "ysdk本地票据,已登陆得平台:" + loginRecordPlatform + "\t"
					+ (loginRecordPlatform == 1 ? CHANNEL_QQ : CHANNEL_WECHAT));
			// For a platform other than QQ or WX this stays -1 and current_channel stays "-1", so
			// the channel check fails and the UI path is taken.
			int currentRequestPlatform = -1;
			if (yybPlatform == YYBPlatform.QQ) {
				currentRequestPlatform = 1;
			} else if (yybPlatform == YYBPlatform.WX) {
				currentRequestPlatform = 2;
			}

			// 判断当前渠道与记录渠道
			String current_channel = "-1";
			if (yybPlatform == YYBPlatform.QQ) {
				current_channel = CHANNEL_QQ;
			} else if (yybPlatform == YYBPlatform.WX) {
				current_channel = CHANNEL_WECHAT;
			}

			if (!current_channel.equalsIgnoreCase(SharedUtil
					.getInstance(context).getLoginSuccessChannel())) {
				HLog.e(TAG, "当前渠道和已授权渠道不一致");
				loginWithUi(yybPlatform);
				// loginWithUi only queues a message, so this reset happens before the handler
				// starts the YSDK login.
				SharedUtil.getInstance(context).setLoginSuccessChannel("");

			} else {
				if (loginRecordPlatform == currentRequestPlatform) {

					HLog.e(TAG, "自动登陆");
					ysdkCallback.setMsPlatform(yybPlatform);
					ysdkCallback.OnLoginNotify(loginRet);
				} else {
					HLog.e(TAG, "YSDK返回上次授权与当前授权渠道不一致");
					SharedUtil.getInstance(context).setLoginSuccessChannel("");
					loginWithUi(yybPlatform);
				}
			}
		} else {
			HLog.e(TAG, "尚未授权ref" + loginRet.flag);
			SharedUtil.getInstance(context).setLoginSuccessChannel("");
			loginWithUi(yybPlatform);
		}
	}

	/**
	 * YSDKApi.login runs later on the handler's Looper rather than directly. For a platform other
	 * than QQ or WX the message carries an empty string, and the handler starts no login.
	 */
	private void loginWithUi(YYBPlatform yybPlatform) {
		ysdkCallback.setMsPlatform(yybPlatform);
		String yybChannelNeedLogin = "";
		if (yybPlatform == YYBPlatform.QQ) {
			yybChannelNeedLogin = CHANNEL_QQ;
		} else if (yybPlatform == YYBPlatform.WX) {
			yybChannelNeedLogin = CHANNEL_WECHAT;
		}

		Message message = handler.obtainMessage();
		message.what = LOGIN;
		message.obj = yybChannelNeedLogin;
		handler.sendMessage(message);
	}

	/**
	 * QuanoraService's pay listener is dereferenced directly, so it must be set before this is
	 * called.
	 */
	public void doPayBySDK(Context context, YYBPayInfo yybPayInfo) {
		if (yybPayInfo == null) {
			QuanoraService
					.getInstance()
					.getPayListener()
					.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "登陆信息无效");
		} else {
			payByTencent(context, yybPayInfo);
		}
	}

	/**
	 * These lifecycle forwards cast the context to Activity, so each must be given an Activity.
	 */
	public void onRestart(Context context) {
		YSDKApi.onRestart((Activity) context);
	}

	public void onResume(Context context) {
		YSDKApi.onResume((Activity) context);
	}

	public void onPause(Context context) {
		YSDKApi.onPause((Activity) context);
	}

	public void onStop(Context context) {
		YSDKApi.onStop((Activity) context);
	}

	public void destroySDK(Context context) {
		onDestroy(context);
	}

	public void onDestroy(Context context) {
		YSDKApi.onDestroy((Activity) context);
	}

	/**
	 * The context argument is not used here.
	 */
	public void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Context context, Intent intent) {
		YSDKApi.handleIntent(intent);
	}

	/**
	 * When ret is 0, payState decides the result: 0 continues with PayUtil.startPay and a stats
	 * event, 1 is a cancel, and any other value is a failure. When ret is nonzero, flag is checked
	 * instead.
	 */
	public class YYBPayListener implements PayListener {

		private Context mContext;
		private YYBPayInfo yybPayInfo;
		private PayInfo masterPayInfo;

		public YYBPayListener(Context context, YYBPayInfo yybPayInfo,
				PayInfo masterPayInfo) {
			this.mContext = context;
			this.yybPayInfo = yybPayInfo;
			this.masterPayInfo = masterPayInfo;
		}

		@Override
		public void OnPayNotify(PayRet payRet) {
			HLog.e(TAG, "ysdk pay:" + payRet.ret);
			if (payRet.ret == 0) {
				switch (payRet.payState) {
				case 0:
					HLog.d("------------------ pay success --------------");
					// No pay listener is notified on this path; the next step is left to
					// PayUtil.startPay with this listener's own yybPayInfo.
					PayUtil.startPay(yybPayInfo);
					YSDKDataStat.pay(mContext);
					break;
				case 1:
					QuanoraService.getInstance().getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_CANCEL, "取消支付");
					break;

				default:
					QuanoraService.getInstance().getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "支付失败");
					break;
				}

			} else {
				HLog.e(TAG, "ysdk pay flag:" + payRet.flag);
				// Only flags 4001 and 3100 are told apart; every other flag is reported as a
				// generic failure.
				switch (payRet.flag) {
				case 4001:
					// 用户取消支付
					QuanoraService.getInstance().getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_CANCEL, "取消支付");
					break;
				case 3100:
					// 支付token失效
					QuanoraService.getInstance().getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "token invalid");
					break;

				default:
					QuanoraService.getInstance().getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "支付失败");
					break;
				}
			}
		}

	}

	private void payByTencent(Context context, YYBPayInfo yybPayInfo) {

		PayInfo payInfo = yybPayInfo.getPayInfo();

		// The int cast below truncates toward zero: amount "6" with ratio 10 gives 60, while
		// "0.99" with ratio 10 gives 9.9, which becomes 9.
		String zoneId = payInfo.getServerId();

		// 金额按比例换算成购买数量
		int buySum = (int) (Double.valueOf(payInfo.getAmount()) * payInfo
				.getRatio());
		boolean isBMonth = false;
		// Needs a drawable named goods in the app package; the decoded bitmap is used without a
		// check.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				context.getResources().getIdentifier("goods", "drawable",
						context.getPackageName()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] goodBuff = baos.toByteArray();
		String ysdkOfferId = payInfo.getExt();

		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);

		int currentPlatform = -1;
		if (ret.platform != 1) {
			currentPlatform = ret.platform;
		}

		YYBPayListener yybPayListener = new YYBPayListener(context, yybPayInfo,
				payInfo);

		// The purchase count is sent as a decimal string, and isBMonth is always false.
		YSDKApi.recharge(zoneId, buySum + "", isBMonth, goodBuff, ysdkOfferId,
				yybPayListener);
	}

	/**
	 * Uses only the last stored order for the open id. If the bill number, the timestamp (in
	 * seconds) or the zone id is empty, it returns without calling the callback. Otherwise it
	 * sends a YSDKPayTask request and deletes stored records: by trade id on success, or every
	 * record for the open id on failure. With no stored orders the callback runs at once.
	 */
	private void checkLocalTrade(Context context, String openId, String zoneId,
			CheckTradeCallback callback) {
		PayInfoDao payInfoDao = new PayInfoDao(context);
		ArrayList<YYBPayInfo> list = payInfoDao
				.query(openId);

		int size = list.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {

			}

			int index = size - 1;
			openId = list.get(index).getOpenid();
			String billno = "";
			String zoneid = list.get(index).getZoneid();
			String ts = String.valueOf(System.currentTimeMillis() / 1000);

			HLog.e(TAG, "生成订单前 get 当前用户openId:" + openId);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号:" + billno);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号时间:" + ts);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号zoneId:" + zoneid);

			if (TextUtils.isEmpty(billno)
					|| TextUtils.isEmpty(ts)
					|| TextUtils.isEmpty(zoneid)) {
				return;
			}

			HYListener<Bundle> basePayListener = new HYListener<Bundle>() {

				@Override
				public void onSuccess(Bundle data) {
					PayInfoDao payInfoDao = new PayInfoDao(context);
					payInfoDao.deleteByTradeId("");
					if (callback != null) {
						callback.onCheckSuccess();
					}
				}

				@Override
				public void onFailed(ErrorInfo errorInfo) {
					PayInfoDao payInfoDao = new PayInfoDao(context);
					payInfoDao.deleteAllByOpenId("");
					if (callback != null) {
						callback.onCheckSuccess();
					}
				}

			};
			YSDKPayTask.newInstance(context, 0).doRequest(false, false,
					null, basePayListener);

		} else {
			HLog.e(TAG, "生成订单前 当前用户无本地订单");
			if (callback != null) {
				callback.onCheckSuccess();
			}
		}
	}

	/**
	 * Message codes for the handler; each one is dispatched by an equality test in handleMessage.
	 */
	public static final int LOGIN = 200;
	public static final int PAY_TENCENT = 201;
	public static final int PAY_HAOYU = 202;
	public static final int PAY_CHECK = 203;
	public static final int SHOW_TOAST = 204;
	public static final int DELAY_PAY = 205;
	public static final int PAY_HAOYU_WEB = 206;

	/**
	 * Each branch reads the shared context and yybPayInfo fields when the message is handled, so
	 * setYybPayInfo must be called before any pay message is posted.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == LOGIN) {
				String channel = (String) msg.obj;
				// The channel string is compared, ignoring case, with the text of YYBPlatform.QQ
				// and YYBPlatform.WX.
				if (YYBPlatform.QQ.toString().equalsIgnoreCase(channel)) {
					YSDKApi.login(ePlatform.QQ);
					SharedUtil.getInstance(context).setLoginChannel(CHANNEL_QQ);
				} else if (YYBPlatform.WX.toString().equalsIgnoreCase(channel)) {
					YSDKApi.login(ePlatform.WX);
					SharedUtil.getInstance(context).setLoginChannel(CHANNEL_WECHAT);
				}

			} else if (msg.what == PAY_TENCENT) {// 腾讯支付
				// If yybPayInfo is still null, doPayBySDK reports a failure to the pay listener.
				doPayBySDK(context, yybPayInfo);

			} else if (msg.what == PAY_CHECK) {// 检测支付结果
				// A check runs at most once in any five-second window. Example: a PAY_CHECK at 0 s
				// runs and schedules DELAY_PAY for 5 s, one at 3 s is dropped, and one at 6 s runs
				// again.
				if (paying) {
					return;
				}

				paying = true;
				Message delayMessage = handler.obtainMessage();
				delayMessage.what = DELAY_PAY;
				handler.sendMessageDelayed(delayMessage, 5 * 1000);
				PayUtil.startCheckPay(yybPayInfo);

			} else if (msg.what == PAY_HAOYU) { // 支付
				PayUtil.startPay(yybPayInfo);
			} else if (msg.what == SHOW_TOAST) {// 提示
				String text = (String) msg.obj;
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			} else if (msg.what == DELAY_PAY) {
				HLog.d("--------- delay --------");
				paying = false;
			} else if(msg.what == PAY_HAOYU_WEB){
				// Unlike the other pay branches, this one passes only the inner PayInfo.
				PayUtil.payHaoyu(context, yybPayInfo.getPayInfo());
			}
		}

	};

	/**
	 * YSDKCallback reports login results through this interface; the implementation passed to it
	 * is created in onCreate.
	 */
	public interface GotUserCallback {
		void gotSuccess(YYBUserInfo userInfo);

		void gotFailed(int code, String msg);
	}

	public YYBPayInfo getYybPayInfo() {
		return yybPayInfo;
	}

	public void setYybPayInfo(YYBPayInfo yybPayInfo) {
		this.yybPayInfo = yybPayInfo;
	}

	/**
	 * Lets other code post the message codes above; they are handled on the handler's Looper
	 * thread.
	 */
	public Handler getHandler() {
		return handler;
	}

}
