/*
 * Sends one POST request for an action and reports the outcome to an ApiRequestListener. The
 * constructor stores the action, listener and parameters, and startThreadRequest builds the signed
 * parameter map and full URL. It then hands them to OkHttpManager for an asynchronous post. The
 * response callback passes the body through ApiResponseFactory. A success code goes to onSuccess;
 * a failure code shows a toast with the server message and goes to onError.
 */
package com.quanora.net;

import com.squareup.okhttp.Request;
import com.quanora.global.QuanoraService;
import com.quanora.model.ResponBaseData;
import com.quanora.tools.HLog;

import java.util.HashMap;
import java.util.Map;

public class WebApi {

    private String mWebApi;
    /**
     * May be null, in which case every outcome is silently dropped.
     */
    private ApiRequestListener mListener;
    private HashMap<String, String> mParams = null;
    private String mAppkey;

    public WebApi(String action, ApiRequestListener httpCallBack, HashMap<String, String> params, String appkey) {
        mWebApi = action;
        mListener = httpCallBack;
        mParams = params;
        mAppkey = appkey;
    }

    public void startThreadRequest() {
        startRequest(mParams, mWebApi);
    }


    /**
     * The action path serves both for building the parameters and for the URL; mWebApi is later
     * used as the key for response parsing.
     */
    private void startRequest(HashMap<String, String> hashMaps, final String action) {
        Map<String, String> map = HttpUtils.buildPostRequestParam(action, hashMaps);
        final String url = HttpConstance.getHost() + action;

        OkHttpManager.ResultCallback callback = new OkHttpManager.ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                HLog.s(" ========= http error ======== ");
                // Transport failures always report code -1 regardless of cause.
                if (mListener != null) {
                    mListener.onError(-1, "net error");
                    HLog.e("net error");
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                if (response == null) {
                    if (mListener != null) {
                        mListener.onError(-1, "response content is null");
                        HLog.e("response content is null");
                    }
                } else {
                    if (mListener != null) {
                        try {
                            // Any exception thrown in this block lands in the catch below and is
                            // reported as a parse error, including one thrown by the listener's
                            // own onSuccess or onError.
                            Object data = ApiResponseFactory.handleResponseData(mWebApi, response);
                            if (data != null) {
                                // The factory result is treated as the common base type so its
                                // code can be checked.
                                ResponBaseData baseData = (ResponBaseData) data;
                                if (baseData.getCode() == NetCode.CODE_SUCCESS) {
                                    mListener.onSuccess(baseData);
                                } else {
                                    // Server-side failure codes are shown to the user before the
                                    // listener is told.
                                    QuanoraService.getInstance().showToast(baseData.getMessage());
                                    mListener.onError(baseData.getCode(), baseData.getMessage());
                                }
                            } else {
                                mListener.onError(-1, "response content is null");
                                HLog.e("response content is null");
                            }
                        } catch (Exception e) {
                            HLog.e("parse respon json error");
                            mListener.onError(-1, "parse respon json error");
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        OkHttpManager.getInstance().postAsyn(url, callback, map);
    }
}
