/*
 * Task that sends a ThirdPayResultRequest with no presenter and no parsing of its own; the answer
 * goes to ThirdPayResultCallback.
 */
package com.callaren.common.task;

import com.callaren.common.entity.request.ThirdPayResultRequest;
import com.callaren.common.present.pay.ThirdPayResultCallback;
import com.callaren.sdk.model.MrViewModel;

/**
 * 发送渠道支付结果上报，回答交给 ThirdPayResultCallback。
 */
public class ThirdPayResultTask extends MrViewModel {

    public ThirdPayResultTask(ThirdPayResultCallback callback, ThirdPayResultRequest request) {
        super(null, request, callback);
    }
}
