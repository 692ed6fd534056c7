/*
 * Task that sends a PayStatusRequest without a presenter or custom parsing; PayStatusCallback
 * receives the outcome.
 */
package com.callaren.common.task;

import android.content.Context;

import com.callaren.common.entity.request.PayStatusRequest;
import com.callaren.common.present.pay.PayStatusCallback;
import com.callaren.sdk.model.MrViewModel;

/**
 * 发送订单支付状态查询，结果交给 PayStatusCallback。
 */
public class ThirdPayStatusTask extends MrViewModel {

    public ThirdPayStatusTask(Context ctx, PayStatusCallback callback, PayStatusRequest request) {
        super(null, request, callback);
    }
}
