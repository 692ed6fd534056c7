/*
 * Reads the auth state, plus the stored name and ID number, from the reply.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 实名认证状态：3 未认证，0 已认证，1 审核中，2 认证失败
 */
public class UserAuthResponse extends ResponseData {

    private int authStatus;
    private String truename;
    private String idcard;

    public UserAuthResponse(String jsonString) {
        super(jsonString);
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getTruename() {
        return truename;
    }

    public String getIdcard() {
        return idcard;
    }

    @Override
    protected void parseData(JSONObject json) {
        // Defaults to 3, so a reply without authStatus reads as not verified rather than 0
        // (verified). truename and idcard default to empty strings.
        authStatus = json.optInt("authStatus", 3);
        truename = json.optString("truename", "");
        idcard = json.optString("idcard", "");
    }
}
