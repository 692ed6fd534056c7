/*
 * Parses the answer to a platform order request into its order number, cno.
 */
package com.callaren.common.entity.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 渠道支付下单的返回：平台订单号 cno。
 */
public class ThirdResponsePayData extends ResponseData {
    private String cno;

    public ThirdResponsePayData(String data) {
        super(data);
    }

    public String getCno() {
        return cno;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing cno yields an empty string rather than null.
        cno = data.optString("cno", "");
    }
}
