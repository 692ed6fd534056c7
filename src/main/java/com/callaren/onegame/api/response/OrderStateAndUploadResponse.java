/*
 * Parses an order-state reply into three boxed integers. parseData reads them from the JSON object
 * and uses defaults for missing keys.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

public class OrderStateAndUploadResponse extends ResponseData {

    private Integer clearCno;
    private Integer price;
    private Integer status;

    public OrderStateAndUploadResponse(String jsonString) {
        super(jsonString);
    }

    public Integer getClearCno() {
        return clearCno;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Missing keys give status 1, price 0 and clearCno 1. If parseData has not run, each getter
     * returns null.
     */
    @Override
    protected void parseData(JSONObject json) {
        status = json.optInt("status", 1);
        price = json.optInt("price", 0);
        clearCno = json.optInt("clearCno", 1);
    }
}
