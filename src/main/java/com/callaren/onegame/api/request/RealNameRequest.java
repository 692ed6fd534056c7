/*
 * Builds the real-name submission: the base parameters plus userid, truename and idcard, each
 * taken from a setter and posted to a fixed endpoint.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 提交实名认证（姓名、身份证号）
 */
public class RealNameRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/realName";

    /**
     * Nothing here checks these values; they go into the map exactly as set, or as null when a
     * setter was not called.
     */
    private String userId;
    private String trueName;
    private String idCard;

    public RealNameRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", userId);
        map.put("truename", trueName);
        map.put("idcard", idCard);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
