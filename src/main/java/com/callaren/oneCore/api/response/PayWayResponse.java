/*
 * Parses the pay-way answer, whose status CoreAggregation.pay passes to CommonMrSdk.payByStatus.
 */
package com.callaren.oneCore.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 支付方式接口的返回：data.pay_status，1 或 2 走自有支付，其他值先向服务端下单再走渠道支付。
 */
public class PayWayResponse extends ResponseData {

    private int payStatus;

    public PayWayResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing or non-numeric field yields 0.
        payStatus = data.optInt("pay_status", 0);
    }

    public int getPayStatus() {
        return payStatus;
    }
}
