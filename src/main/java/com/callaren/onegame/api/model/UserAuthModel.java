/*
 * Binds the auth-status query to its parser; parseResponse builds a UserAuthResponse holding
 * authStatus, truename and idcard, where a missing authStatus reads as 3.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.UserAuthResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 实名认证状态
 */
public class UserAuthModel extends MrViewModel {

    public UserAuthModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new UserAuthResponse(result);
    }
}
