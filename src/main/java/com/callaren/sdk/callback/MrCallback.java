package com.callaren.sdk.callback;

import com.callaren.sdk.entity.MrError;

/**
 * Result of an SDK call: onSuccess with its data, or onFail with the error.
 */
public interface MrCallback<T> {
    void onSuccess(T t);

    void onFail(MrError error);
}
