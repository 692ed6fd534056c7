/*
 * Reads the agreement reply: parseData copies contentUrl and protocolList out of the JSON into
 * fields that the getters return.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户协议：协议弹窗的页面地址，和协议列表 [{"name":..,"url":..}]
 */
public class AgreementListResponse extends ResponseData {

    private String contentUrl;
    private JSONArray protocolList;

    public AgreementListResponse(String jsonString) {
        super(jsonString);
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public JSONArray getProtocolList() {
        return protocolList;
    }

    @Override
    protected void parseData(JSONObject json) {
        contentUrl = json.optString("contentUrl", "");
        // optJSONArray gives null when the key is missing or is not an array, so callers must
        // check for null before iterating. contentUrl instead falls back to an empty string.
        protocolList = json.optJSONArray("protocolList");
    }
}
