/*
 * Binds the login-init request to its parser: the presenter and request data go to MrViewModel,
 * and parseResponse builds a LoginInitResponse whose showWebViewLogin and loginWebViewUrl the
 * caller reads.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.LoginInitResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 登录初始化
 */
public class LoginInitModel extends MrViewModel {

    public LoginInitModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new LoginInitResponse(result);
    }
}
