/*
 * Reads the two state numbers from the data object; if either is missing, or the reply has no data
 * object at all, that value stays 0.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 防沉迷状态：antiState 0 正常，1、2 需实名，3、4 防沉迷限制；realNameState 2 为已实名。
 */
public class AntiAddictionResponse extends ResponseData {
    private int antiState;
    private int realNameState;

    public AntiAddictionResponse(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        antiState = data.optInt("antiState", 0);
        realNameState = data.optInt("realNameState", 0);
    }

    public int getAntiState() {
        return antiState;
    }

    public int getRealNameState() {
        return realNameState;
    }
}
