/*
 * Keeps only userid from the reply. parseData reads it with an empty-string fallback, and this
 * class reads no other key.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 网页登录后按token取到的用户信息（整个 data 另由 ResponseLoginData 解析）
 */
public class UserInfoByTokenResponse extends ResponseData {

    private String userid;

    public UserInfoByTokenResponse(String jsonString) {
        super(jsonString);
    }

    public String getUserid() {
        return userid;
    }

    @Override
    protected void parseData(JSONObject json) {
        userid = json.optString("userid", "");
    }
}
