package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * A server answer {"code":0,"msg":"","data":{...}}: code and msg are read here, and the data
 * object, when there is one, goes to parseData. Text that is not JSON gives code -1.
 */
public class ResponseData {
    private int code = -1;
    private String msg = "";
    private final String rawResponse;

    public ResponseData(String rawResponse) {
        this.rawResponse = rawResponse;
        try {
            JSONObject json = new JSONObject(rawResponse);
            code = json.optInt("code", -1);
            msg = json.optString("msg", "");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void parseData(JSONObject data) {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRawResponse() {
        return rawResponse;
    }
}
