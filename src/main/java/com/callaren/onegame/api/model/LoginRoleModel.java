/*
 * Binds the role-login report to its parser. It forwards the presenter, the request data and an
 * MrCallback to MrViewModel, and parseResponse wraps the reply in a LoginRoleResponse, which adds
 * no fields.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.LoginRoleResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 角色登录上报
 */
public class LoginRoleModel extends MrViewModel {

    public LoginRoleModel(MrBasePresent present, RequestData requestData, MrCallback callback) {
        super(present, requestData, callback);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new LoginRoleResponse(result);
    }
}
