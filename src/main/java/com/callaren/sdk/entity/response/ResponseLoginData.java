/*
 * Reads the login data object into nine string fields. A missing key becomes an empty string,
 * while a reply without a data object leaves every field null. getUid returns the rid field and
 * getLoginToken returns token.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 登录结果：data{token, rid, username, vsign, time, isnew, usertype, phone, isrt}。
 * JavaUnity 用 fastjson 按 getter 序列化后发给 Unity。
 */
public class ResponseLoginData extends ResponseData {
    private String token;
    private String rid;
    private String username;
    private String vsign;
    private String time;
    private String isnew;
    private String usertype;
    private String phone;
    /**
     * parseData runs inside the parent constructor, before this class's field initializers; giving
     * any of these fields an initializer would overwrite the parsed value once parsing is done.
     */
    private String isrt;

    public ResponseLoginData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        token = data.optString("token");
        rid = data.optString("rid");
        username = data.optString("username");
        vsign = data.optString("vsign");
        time = data.optString("time");
        isnew = data.optString("isnew");
        usertype = data.optString("usertype");
        phone = data.optString("phone");
        isrt = data.optString("isrt");
    }

    public String getUid() {
        return rid;
    }

    public String getLoginToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getVsign() {
        return vsign;
    }

    public String getTime() {
        return time;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getUserType() {
        return usertype;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsrt() {
        return isrt;
    }
}
