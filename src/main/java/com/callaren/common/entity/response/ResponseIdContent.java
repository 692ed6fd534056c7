/*
 * Holds an id and content string from a response; parseData copies both from the given JSON object
 * and leaves each as an empty string when its key is missing.
 */
package com.callaren.common.entity.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

public class ResponseIdContent extends ResponseData {
    private String id;
    private String content;

    public ResponseIdContent(String data) {
        super(data);
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        id = dataObj.optString("id", "");
        content = dataObj.optString("content", "");
    }
}
