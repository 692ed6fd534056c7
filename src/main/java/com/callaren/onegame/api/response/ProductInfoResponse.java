/*
 * Reads product details from the reply. All three values are kept as strings, price included, so
 * any numeric use needs parsing by the caller.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 商品信息
 */
public class ProductInfoResponse extends ResponseData {

    private String productId;
    private String productName;
    private String price;

    public ProductInfoResponse(String jsonString) {
        super(jsonString);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    @Override
    protected void parseData(JSONObject json) {
        // Each missing key becomes an empty string, so after parseData runs none of the three
        // fields is null.
        productId = json.optString("productId", "");
        productName = json.optString("productName", "");
        price = json.optString("price", "");
    }
}
