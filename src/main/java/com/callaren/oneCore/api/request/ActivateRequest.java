/*
 * Points at the device activation endpoint and sends only the common parameters that RequestData
 * builds, signs and encodes.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;

/**
 * One激活设备请求类
 */
public class ActivateRequest extends RequestData {

    // 接口url
    private String apiUrl = "https://api.sdk-host.example/device/activate";

    public ActivateRequest(Activity activity) {
        super(activity);
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }
}
