/*
 * Login callback: success passes the YYBUserInfo, failure passes an int code and a message.
 */
package com.quanora.listener;

import com.quanora.model.YYBUserInfo;

public interface LoginListener {
	
	void onSuccess(YYBUserInfo user);
	
	void onFail(int code , String msg);

}
