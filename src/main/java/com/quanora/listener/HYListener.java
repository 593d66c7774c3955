/*
 * Generic callback that receives either a typed result in onSuccess or an ErrorInfo in onFailed.
 */
package com.quanora.listener;

import com.quanora.model.ErrorInfo;

/**
 * 回调接口
 */
public interface HYListener<T> {
    void onSuccess(T t);

    void onFailed(ErrorInfo error);
}
