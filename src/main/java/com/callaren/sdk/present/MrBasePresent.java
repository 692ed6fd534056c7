package com.callaren.sdk.present;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * Receives what a model's request gave.
 */
public interface MrBasePresent {
    void onModelSuccess(ResponseData data);

    void onModelFail(MrError error);
}
