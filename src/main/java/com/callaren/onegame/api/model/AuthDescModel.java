/*
 * Binds the permission-description request to its parser: the presenter and request data go to
 * MrViewModel, and parseResponse turns the raw reply text into an AuthDescResponse.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.AuthDescResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 权限说明
 */
public class AuthDescModel extends MrViewModel {

    public AuthDescModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new AuthDescResponse(result);
    }
}
