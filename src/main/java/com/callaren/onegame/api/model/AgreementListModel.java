/*
 * Connects the agreement-list request to its parser: the presenter and request data go to
 * MrViewModel, and parseResponse turns the raw reply text into an AgreementListResponse.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.AgreementListResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 用户协议列表
 */
public class AgreementListModel extends MrViewModel {

    public AgreementListModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new AgreementListResponse(result);
    }
}
