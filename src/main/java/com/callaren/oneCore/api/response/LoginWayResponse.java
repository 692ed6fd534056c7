/*
 * Parses the login-way answer, which CoreAggregation stores in CorADataCache before the SdkApi is
 * initialised.
 */
package com.callaren.oneCore.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 登录方式接口的返回：data.login_way_status，0 表示使用 MrGameSdk，其他值使用渠道 SDK。
 */
public class LoginWayResponse extends ResponseData {

    private int loginWayStatus;

    public LoginWayResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing or non-numeric field yields 0, while a numeric string such as "2" is read as
        // 2.
        loginWayStatus = data.optInt("login_way_status", 0);
    }

    public int getLoginWayStatus() {
        return loginWayStatus;
    }
}
