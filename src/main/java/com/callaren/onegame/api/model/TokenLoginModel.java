/*
 * Binds token login to its parser: the presenter and request data go to MrViewModel, and
 * parseResponse builds a TokenLoginResponse carrying token, userid, username, phone and isnew.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.TokenLoginResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * token登录
 */
public class TokenLoginModel extends MrViewModel {

    public TokenLoginModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new TokenLoginResponse(result);
    }
}
