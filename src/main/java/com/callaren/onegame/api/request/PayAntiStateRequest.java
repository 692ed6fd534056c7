/*
 * Builds the purchase-restriction check from the base parameters, the user id read from
 * DataCacheHandler at build time, and the product id set by the caller.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 支付防沉迷状态：当前登录用户购买该商品是否受限
 */
public class PayAntiStateRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/pay/payAntiState";

    private String productId;

    public PayAntiStateRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        // Read when the parameters are built rather than stored, so it reflects the user cached in
        // DataCacheHandler at that moment.
        map.put("userid", DataCacheHandler.getUserId());
        map.put("productid", productId);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
