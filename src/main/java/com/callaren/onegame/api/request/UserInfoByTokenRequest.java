package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 网页登录成功后，用网页返回的token取用户信息
 */
public class UserInfoByTokenRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/userInfoByToken";

    private String token;
    private String userid;
    // 是否新用户，原样放入登录结果
    private String isNew;

    public UserInfoByTokenRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("token", token);
        map.put("userid", userid);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
