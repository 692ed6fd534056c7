/*
 * Reads the payment mode from the reply into two fields that the getters return.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 支付初始化：showWebViewPay 为 0 用旧版支付页，否则打开 payWebViewUrl
 */
public class PayInitResponse extends ResponseData {

    private int showWebViewPay;
    private String payWebViewUrl;

    public PayInitResponse(String jsonString) {
        super(jsonString);
    }

    public int getShowWebViewPay() {
        return showWebViewPay;
    }

    public String getPayWebViewUrl() {
        return payWebViewUrl;
    }

    @Override
    protected void parseData(JSONObject json) {
        // A reply missing showWebViewPay yields 0, the old pay page. A missing payWebViewUrl
        // yields an empty string rather than null.
        showWebViewPay = json.optInt("showWebViewPay", 0);
        payWebViewUrl = json.optString("payWebViewUrl", "");
    }
}
