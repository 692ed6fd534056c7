/*
 * Builds the permission-description request by adding a type parameter to the base parameters and
 * returning a fixed endpoint.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 权限说明文字（如 type = "imei"）
 */
public class AuthDescRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/device/authDesc";

    /**
     * Stays null until setType is called, and buildRequestParams puts it as is, so set it first.
     */
    private String type;

    public AuthDescRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("type", type);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
