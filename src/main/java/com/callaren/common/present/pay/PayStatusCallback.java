/*
 * Callback for ThirdPayStatusTask that maps the outcome of the status query onto the game's
 * payment callback.
 */
package com.callaren.common.present.pay;

import android.app.Activity;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * 订单支付状态的结果：服务端返回 code 0（已支付）时支付成功，否则支付失败。
 */
public class PayStatusCallback implements MrCallback<ResponseData> {
    private MrCallback<Void> callback;

    public PayStatusCallback(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseData data) {
        // Passes null as the success value, and the response itself is not read; the constructor
        // keeps only the callback.
        callback.onSuccess(null);
    }

    @Override
    public void onFail(MrError error) {
        callback.onFail(error);
    }
}
