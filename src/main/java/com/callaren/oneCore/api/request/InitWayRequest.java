/*
 * Points at the initialization-mode endpoint; the body is just the common signed parameter set
 * built by RequestData.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;

/**
 * One初始化方式请求类
 */
public class InitWayRequest extends RequestData {

    // 接口url
    private String apiUrl = "https://api.sdk-host.example/device/getInitWay";

    public InitWayRequest(Activity activity) {
        super(activity);
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }
}
