/*
 * Builds the anti-addiction state request: the base parameters plus userid, posted to a fixed
 * endpoint. UserAuthRequest reuses these parameters with another URL.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 登录（及定时）防沉迷状态
 */
public class LoginAntiStateRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/loginAntiState";

    /**
     * Set only through setUserId; if that call is skipped, null is put under userid.
     */
    private String userId;

    public LoginAntiStateRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", userId);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
