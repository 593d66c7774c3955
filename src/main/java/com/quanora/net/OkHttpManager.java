/*
 * Sends form-encoded POSTs through one shared OkHttpClient and hands the outcome back on the main
 * looper. getInstance lazily builds the single manager, and its constructor sets 15-second connect
 * and read timeouts. postAsyn turns the params map into a form body and enqueues the call on
 * OkHttp's worker threads. The outcome is posted through mainHandler, so ResultCallback methods
 * may touch views directly.
 */
package com.quanora.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous form POSTs; every result is handed to the main thread.
 */
public class OkHttpManager {
    private static OkHttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    public static abstract class ResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(String response);
    }

    public void postAsyn(String url, final ResultCallback callback, Map<String, String> params) {
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        final Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                mainHandler.post(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-2xx reply is routed through onFailure, so the caller sees an error
                // carrying "HTTP" and the status code. The body is closed first because it is
                // never read.
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body on the worker thread, and only the finished text
                // crosses to the main thread.
                final String body = response.body().string();
                mainHandler.post(() -> callback.onResponse(body));
            }
        });
    }
}
