/*
 * Payment callback with three outcomes: success, onFaile, and onInPayment. The last two carry a
 * PayCode and a message.
 */
package com.quanora.listener;

import com.quanora.sdk.PayCode;

public interface PayListener {
	
	
	public void onSuccess();
	
	public void onFaile(PayCode code, String message);
	
	public void onInPayment(PayCode code, String message);

}
