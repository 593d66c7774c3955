package com.quanora.task;

/**
 * 网络回调
 * 
 */
public interface HttpCallBack {

	/**
	 * 回调请求结果
	 * 
	 * @param result
	 */
	void onResponse(String result);

	/**取消回调*/
	void onCancel();

}
