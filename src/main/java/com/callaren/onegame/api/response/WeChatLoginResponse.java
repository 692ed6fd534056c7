/*
 * Keeps only userid from the login reply and falls back to an empty string when the key is absent;
 * this class reads no other key.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 微信登录结果（整个 data 另由 ResponseLoginData 解析）
 */
public class WeChatLoginResponse extends ResponseData {

    private String userid;

    public WeChatLoginResponse(String jsonString) {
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
