/*
 * Builds the signed request for the customer-service page address: the base parameters plus the
 * given user id under the key "userid", sent to a fixed path.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 获取客服页面地址
 */
public class KfRequestData extends RequestData {
    private String userid;

    public KfRequestData(Context context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", userid);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/user/kf";
    }
}
