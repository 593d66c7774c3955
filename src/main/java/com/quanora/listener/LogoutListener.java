/*
 * Logout callback: success carries nothing, failure carries a UserCode and a description.
 */
package com.quanora.listener;

import com.quanora.sdk.UserCode;

public interface LogoutListener {
	
	void onSuccess();
	
	void onFail(UserCode code,String desc);
}
