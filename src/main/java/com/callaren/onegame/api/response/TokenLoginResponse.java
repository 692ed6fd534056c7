/*
 * Reads the token-login reply into five string fields that the getters return.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * token登录结果
 */
public class TokenLoginResponse extends ResponseData {

    private String token;
    private String userid;
    private String username;
    private String phone;
    private String isnew;

    public TokenLoginResponse(String jsonString) {
        super(jsonString);
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsnew() {
        return isnew;
    }

    @Override
    protected void parseData(JSONObject json) {
        // Every key falls back to an empty string, so a reply missing token or userid yields ""
        // rather than null. isnew stays a string and is not converted to a number or boolean.
        token = json.optString("token", "");
        userid = json.optString("userid", "");
        username = json.optString("username", "");
        phone = json.optString("phone", "");
        isnew = json.optString("isnew", "");
    }
}
