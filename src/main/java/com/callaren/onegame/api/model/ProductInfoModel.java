/*
 * Binds the product-info request to its parser; parseResponse builds a ProductInfoResponse whose
 * productId, productName and price fall back to empty strings when they are absent.
 */
package com.callaren.onegame.api.model;

import com.callaren.onegame.api.response.ProductInfoResponse;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 商品信息
 */
public class ProductInfoModel extends MrViewModel {

    public ProductInfoModel(MrBasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        return new ProductInfoResponse(result);
    }
}
