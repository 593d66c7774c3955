/*
 * Process-wide holder for SDK settings and session state: application context, platform code, app
 * id and key, merchant id, login/pay/logout listeners, login and init flags, YYB config and user
 * info, and one shared tips dialog. The one-argument init starts QuanoraInterface initialisation
 * and records its outcome asynchronously in isInitSuccess. The five-argument init only stores
 * values. showTipsDialog and hideTipsDialog manage the dialog's lifecycle, and getTipsDialog
 * returns whatever dialog is current.
 */
package com.quanora.global;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.tips.TipsDialog;
import com.quanora.tools.HLog;
import com.quanora.tools.ResourceUtil;

public class QuanoraService {
	private static QuanoraService instance;
	/**
	 * Guards the null check and creation in getInstance.
	 */
	static Object lock = new Object();
	private Context mContext;
	private PayListener mPayListener;
	private LogoutListener mLogoutListener;
	private int mPlatformCode;
	private String mAppKey;
	private int mAppId;

	/**
	 * Checking and creating under the lock means concurrent callers get the same instance.
	 */
	public static QuanoraService getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new QuanoraService();
			}
			return instance;
		}
	}

	public Context getContext() {
		return mContext;
	}

	public void setAppContext(Context context) {
		this.mContext = context;
	}

	private boolean isLogin;
	/**
	 * Returned by isDebug; it starts as true and nothing in this class assigns it again.
	 */
	private boolean isTest = true;
	/**
	 * Default orientation value returned by getLandscape until setLandscape changes it.
	 */
	private int landscape = 1;

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * 支付回调函数
	 * 
	 */
	public PayListener getPayListener() {
		return mPayListener;
	}

	public void setPayListener(PayListener payListener) {
		this.mPayListener = payListener;
	}

	/**
	 * 注销回调函数
	 * 
	 */
	public LogoutListener getLogoutListener() {
		return mLogoutListener;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.mLogoutListener = logoutListener;
	}

	private QuanoraService() {
	}

	public void init(Context context) {
		// The result arrives later through the listener, so isInitSuccess stays false until
		// onSuccess runs, and a later onError sets it back to false.
		QuanoraInterface.get().startInit(context, new ApiRequestListener() {
			@Override
			public void onSuccess(Object data) {
				setInitSuccess(true);
			}

			@Override
			public void onError(int code, String message) {
				setInitSuccess(false);
			}
		});
	}

	/**
	 * 初始化
	 * 
	 * @param platformCode
	 *            平台码
	 * @param appId
	 *            appId
	 * @param appKey
	 *            appKey
	 */
	public void init(Context context, int platformCode, int appId,
			String appKey, String mer_id) {
		// Storing the application context instead of the argument keeps this long-lived singleton
		// from holding on to an activity.
		this.mContext = context.getApplicationContext();
		this.mPlatformCode = platformCode;
		this.mAppId = appId;
		this.mAppKey = appKey;
		this.merchantid = mer_id;
	}

	public void setMerchanid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getMerchanid() {
		return this.merchantid;
	}

	public void setAppId(int appId) {
		this.mAppId = appId;
	}

	public int getAppId() {
		return this.mAppId;
	}

	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	public int getLandscape() {
		return landscape;
	}

	public void setLandscape(int landscape) {
		this.landscape = landscape;
	}

	public String getAppKey() {
		return this.mAppKey;
	}

	public void setPlatformCode(int platformCode) {
		this.mPlatformCode = platformCode;
	}

	public int getPlatformCode() {
		return this.mPlatformCode;
	}

	private boolean isInitSuccess = false;
	private LoginListener loginListener;

	public boolean isInitSuccess() {
		return this.isInitSuccess;
	}

	public void setInitSuccess(boolean isInitSuccess) {
		this.isInitSuccess = isInitSuccess;
	}

	public void showToast(String str) {
		// Without a context, from setAppContext or the five-argument init, the toast is skipped.
		if (mContext != null) {
			Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
		}
	}

	public LoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	private boolean isLogoutSwitchAccount = false;

	public boolean isLogoutSwitchAccount() {
		return isLogoutSwitchAccount;
	}

	public void setLogoutSwitchAccount(boolean isLogoutSwitchAccount) {
		this.isLogoutSwitchAccount = isLogoutSwitchAccount;
	}

	private TipsDialog mTipsDialog;
	private String merchantid;

	public TipsDialog getTipsDialog() {
		// Before showTipsDialog has run, or after hideTipsDialog, this logs and returns null.
		if (mTipsDialog == null) {
			Log.e("Quanora", "TipsDialog not create");
		}
		return mTipsDialog;
	}

	private TipsDialog createTipsDialog(Context context) {
		// The dialog style is found by name at runtime through ResourceUtil, not through a
		// generated R constant.
		int style_id = ResourceUtil.resourceId(context, "Haoyu_MyDialog",
				"style");
		TipsDialog dialog = new TipsDialog(context, style_id,
				new TipsDialog.DialogListener() {
					@Override
					public void onClick() {
					}
				});
		dialog.setCancelable(true);
		return dialog;
	}

	public void showTipsDialog(Context context, boolean cancelable) {
		HLog.d("---show tips");
		// A dialog is built on the first call, reused if it exists but is hidden, and rebuilt with
		// the new context if it is currently showing.
		if (mTipsDialog == null) {
			mTipsDialog = createTipsDialog(context);
		} else if (mTipsDialog.isShowing()) {
			mTipsDialog.dismiss();
			mTipsDialog = createTipsDialog(context);
		}
		if (cancelable) {
			mTipsDialog.setCancelable(true);
		} else {
			mTipsDialog.setCancelable(false);
		}
		// An exception from show, such as when the context can no longer host a window, is printed
		// instead of thrown to the caller.
		try {
			mTipsDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void hideTipsDialog() {
		HLog.d("---hide tips");
		if (mTipsDialog == null) {
			Log.e("HaoyuService", "TipsDialog not create");
			return;
		}
		mTipsDialog.dismiss();
		// Clearing the reference makes the next showTipsDialog build a fresh dialog with the
		// context it receives.
		mTipsDialog = null;
	}

	public boolean isDebug() {
		return isTest;
	}

	private YYBConfig yybConfig;
	private YYBUserInfo yybUserInfo;

	public YYBConfig getYybConfig() {
		return yybConfig;
	}

	public void setYybConfig(YYBConfig yybConfig) {
		this.yybConfig = yybConfig;
	}

	public YYBUserInfo getYybUserInfo() {
		return yybUserInfo;
	}

	public void setYybUserInfo(YYBUserInfo yybUserInfo) {
		this.yybUserInfo = yybUserInfo;
	}

}
