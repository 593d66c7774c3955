/*
 * Callback that receives either an error code with message or parsed data.
 */
package com.quanora.net;

public interface ApiRequestListener {

    void onError(int code, String message);

    void onSuccess(Object data);
}
