/*
 * Initialization callback: success carries nothing, failure carries an int code and a message.
 */
package com.quanora.listener;

public interface InitListener {

    void onSuccess();

    void onFail(int code, String msg);
}
