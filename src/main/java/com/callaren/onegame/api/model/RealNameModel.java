/*
 * Binds real-name submission to its parser, passing an MrCallback to MrViewModel along with the
 * presenter and request data. parseResponse builds a RealNameResponse, which reads the same
 * antStatus, buttonTxt and content as the login anti-state reply.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.RealNameResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 实名认证
 */
public class RealNameModel extends MrViewModel {

    public RealNameModel(MrBasePresent present, RequestData requestData, MrCallback callback) {
        super(present, requestData, callback);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new RealNameResponse(result);
    }
}
