/*
 * Binds the create-role report to its parser. Unlike the two-argument models, it also passes an
 * MrCallback to MrViewModel, and parseResponse wraps the reply in a CreateRoleResponse.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.CreateRoleResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 创建角色上报
 */
public class CreateRoleModel extends MrViewModel {

    public CreateRoleModel(MrBasePresent present, RequestData requestData, MrCallback callback) {
        super(present, requestData, callback);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new CreateRoleResponse(result);
    }
}
