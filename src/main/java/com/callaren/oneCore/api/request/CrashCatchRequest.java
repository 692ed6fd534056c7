/*
 * Adds a crash message and a user id to the common device parameters and sends them to the crash
 * endpoint; both setters must run before the request body is built.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;

import java.util.HashMap;

/**
 * One上报异常请求类
 */
public class CrashCatchRequest extends RequestData {

    // 接口url
    private String apiUrl = "https://api.sdk-host.example/device/crash";

    public CrashCatchRequest(Activity activity) {
        super(activity);
    }


    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }


    private String message;  // 异常信息
    private String userId;  // 用户id

    @Override
    public HashMap<String, String> buildRequestParams() {
        // The base map comes first, then the two extra keys; the user id travels under the key
        // userid.
        HashMap requestParams = super.buildRequestParams();

        requestParams.put("message", this.message);
        requestParams.put("userid", this.userId);

        return requestParams;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
