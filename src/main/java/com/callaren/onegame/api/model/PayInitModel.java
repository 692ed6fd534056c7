/*
 * Binds the pay-init request to its parser: the presenter and request data go to MrViewModel, and
 * parseResponse builds a PayInitResponse holding showWebViewPay and payWebViewUrl.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.PayInitResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 支付初始化
 */
public class PayInitModel extends MrViewModel {

    public PayInitModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new PayInitResponse(result);
    }
}
