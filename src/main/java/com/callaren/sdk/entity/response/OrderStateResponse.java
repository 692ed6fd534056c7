package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 订单状态：status 2 为已支付，clearCno 1 表示可删除本地订单，price 为支付金额。
 */
public class OrderStateResponse extends ResponseData {

    private Integer clearCno;
    private Integer price;
    private Integer status;

    public OrderStateResponse(String rawResponse) {
        super(rawResponse);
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

    @Override
    protected void parseData(JSONObject json) {
        status = json.optInt("status", 1);
        price = json.optInt("price", 0);
        clearCno = json.optInt("clearCno", 1);
    }
}
