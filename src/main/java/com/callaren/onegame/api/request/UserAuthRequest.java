package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 查询实名认证状态
 */
public class UserAuthRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/userAuth";

    private String userId;

    public UserAuthRequest(Context context) {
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
