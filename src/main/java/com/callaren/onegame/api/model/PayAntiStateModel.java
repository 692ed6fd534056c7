/*
 * Binds the pay anti-addiction check to its parser; parseResponse yields a PayAntiStateResponse,
 * which reuses the login anti-state parsing of antStatus, buttonTxt and content.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.PayAntiStateResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 支付防沉迷状态
 */
public class PayAntiStateModel extends MrViewModel {

    public PayAntiStateModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new PayAntiStateResponse(result);
    }
}
