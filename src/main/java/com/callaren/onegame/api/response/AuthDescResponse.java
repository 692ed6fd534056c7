/*
 * Holds the permission text from the reply; parseData reads content and uses an empty string when
 * the key is missing.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 权限说明文字
 */
public class AuthDescResponse extends ResponseData {

    private String content;

    public AuthDescResponse(String jsonString) {
        super(jsonString);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject json) {
        content = json.optString("content", "");
    }
}
