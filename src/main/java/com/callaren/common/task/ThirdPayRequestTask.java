/*
 * Task that sends a PayRequest and hands the parsed order to ThirdPayRequestCallback.
 */
package com.callaren.common.task;

import com.callaren.common.entity.request.PayRequest;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.present.pay.ThirdPayRequestCallback;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;

/**
 * 发送渠道支付下单请求，订单交给 ThirdPayRequestCallback。
 */
public class ThirdPayRequestTask extends MrViewModel {

    public ThirdPayRequestTask(ThirdPayRequestCallback callback, PayRequest request) {
        // No presenter is passed; results reach ThirdPayRequestCallback, which is given as the
        // third argument.
        super(null, request, callback);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        // Builds a ThirdResponsePayData so the callback can read cno.
        return new ThirdResponsePayData(result);
    }
}
