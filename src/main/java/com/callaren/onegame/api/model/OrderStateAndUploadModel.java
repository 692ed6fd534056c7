/*
 * Binds the order-state query to its parser: the presenter and request data go to MrViewModel, and
 * parseResponse wraps the raw reply in an OrderStateAndUploadResponse for the caller to read.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.OrderStateAndUploadResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 订单状态查询
 */
public class OrderStateAndUploadModel extends MrViewModel {

    public OrderStateAndUploadModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new OrderStateAndUploadResponse(result);
    }
}
