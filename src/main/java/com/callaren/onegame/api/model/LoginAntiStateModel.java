/*
 * Binds the login anti-addiction state request to its parser: MrViewModel gets the presenter and
 * request data, and parseResponse builds a LoginAntiStateResponse carrying antStatus, buttonTxt
 * and content.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.LoginAntiStateResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 登录防沉迷状态
 */
public class LoginAntiStateModel extends MrViewModel {

    public LoginAntiStateModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new LoginAntiStateResponse(result);
    }
}
