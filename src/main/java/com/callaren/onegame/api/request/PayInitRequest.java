/*
 * Asks for the payment mode using only the base RequestData parameters, sent to the fixed endpoint
 * that getRequestUrl returns.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;

/**
 * 支付初始化：服务器决定使用网页支付还是旧版支付页
 */
public class PayInitRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/pay/init";

    public PayInitRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
