/*
 * Describes the agreement-list call: it sends only the base parameters from RequestData, and
 * getRequestUrl returns a fixed endpoint.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;

/**
 * 用户协议列表
 */
public class AgreementListRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/device/agreementList";

    public AgreementListRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
