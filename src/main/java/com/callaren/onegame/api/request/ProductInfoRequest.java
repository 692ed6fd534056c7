/*
 * Builds the product-info query: the base parameters plus productid, token and userid, all
 * supplied by setters and sent to a fixed endpoint.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 商品信息（网页支付前取商品名称和价格）
 */
public class ProductInfoRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/pay/productInfo";

    /**
     * Unlike PayAntiStateRequest, this request reads no user id or token from a cache. Each field
     * stays null unless its setter is called before buildRequestParams.
     */
    private String productId;
    private String token;
    private String userId;

    public ProductInfoRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("productid", productId);
        map.put("token", token);
        map.put("userid", userId);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
