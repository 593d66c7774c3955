/*
 * Confirms a payment by posting the given parameters and polling until the server reports success
 * or a final failure, reporting the outcome to an HYListener<Bundle>. doRequest starts a new
 * AsyTask per attempt and, on a non-success status, schedules itself again on the Handler, so the
 * task field points at the latest attempt and doCancel cancels only that one. The progress dialog
 * is shown only on the first call and dismissed on each final outcome; dismissing it also cancels
 * the running task.
 */
package com.quanora.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quanora.listener.HYListener;
import com.quanora.model.ErrorCode;
import com.quanora.model.ErrorInfo;
import com.quanora.tools.DialogUtil;
import com.quanora.tools.HLog;
import com.quanora.tools.JsonParse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class YSDKPayTask {
	private static final String URL_PAY_DEBUG = "";
	private static final String URL_PAY = "";

	private Context context;

	/** 请求进度提示窗 */
	private ProgressDialog progressDialog;

	/** 查询次数最大值 */
	private int maxCount = 5;
	/** 请求的次数 */
	private int requestCount = 0;

	private AsyTask task;

	/**
	 * Handler() binds to the Looper of the thread that builds this object, so the delayed retries
	 * run on that thread.
	 */
	private Handler handler = new Handler();

	private YSDKPayTask(Context context, int maxCount) {
		this.context = context;
		this.maxCount = maxCount;
	}

	public static YSDKPayTask newInstance(Context context, int maxCount) {
		return new YSDKPayTask(context, maxCount);
	}

	public void doRequest(final boolean isDebug, boolean isShow, final ArrayList<NameValuePair> list,
			final HYListener<Bundle> callBack) {
		task = AsyTask.newInstance();

		if (isShow) {
			progressDialog = DialogUtil.showProgress(context, "正在确认支付..", new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface paramDialogInterface) {
					doCancel();
				}
			});
		}


		task.doPost(getUrl(isDebug), list, new HttpCallBack() {

			@Override
			public void onResponse(String result) {
				HLog.e("确认支付结果:" + result);
				String status = JsonParse.parsePay(result);
				//返回的消息体为空，说明请求失败
				if(TextUtils.isEmpty(status)){
					DialogUtil.dismiss(progressDialog);
					callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_FAILED,
							"支付失败"));
				} else {
					if ("success".equalsIgnoreCase(status)) {
						DialogUtil.dismiss(progressDialog);
						callBack.onSuccess(null);
					} else {
						int code = JsonParse.parseErrorCode(result);
						String msg = JsonParse.parseErrorMsg(result);
						// With maxCount under 7, code 1004 or the insufficient-balance message
						// ends polling at once; with maxCount 7 or more these answers are polled
						// again like any other non-success status, 15 seconds apart.
						if(maxCount<7&&(code==1004||"余额不足".equalsIgnoreCase(msg))){
							DialogUtil.dismiss(progressDialog);
							callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_NOT_ENOUGH,
									"余额不足"));
						}else if (requestCount < maxCount) {
							HLog.e("tag", "次数:" + requestCount);
							requestCount = requestCount + 1;
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									// isShow is false on retries so no second dialog opens; the
									// dialog from the first call stays until a final outcome
									// dismisses it.
									doRequest(isDebug, false, list, callBack);
								}
							}, getTime());
							HLog.e("tag", "间隔:" + getTime());
						} else {
							DialogUtil.dismiss(progressDialog);
							callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_FAILED,
									"支付失败"));
						}
					}
					
				}

			}

			// Cancellation reports nothing to callBack, so the listener gets neither success nor
			// failure.
			@Override
			public void onCancel() {

			}
		});
	}

	public boolean doCancel() {
		if (null != task) {
			return task.cancel(true);
		}

		return false;
	}

	private String getUrl(boolean isDebug) {
		if (isDebug) {
			return URL_PAY_DEBUG;
		}

		return URL_PAY;
	}

	/**
	 * Retry delay in milliseconds; for example, maxCount 5 gives up to five retries 2 seconds
	 * apart, six requests in all, since requestCount runs from 0 up to maxCount.
	 */
	private long getTime() {
		if (maxCount >= 7) {
			return 15 * 1000;
		}

		return 2 * 1000;
	}

}
