package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 实名认证结果，附带认证后的防沉迷状态
 */
public class RealNameResponse extends ResponseData {

    // 1：受限，弹出防沉迷提示；0：不受限
    private int antStatus;
    // 提示框的按钮组合
    private int buttonTxt;
    private String content;

    public RealNameResponse(String jsonString) {
        super(jsonString);
    }

    public int getAntStatus() {
        return antStatus;
    }

    public int getButtonTxt() {
        return buttonTxt;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject json) {
        antStatus = json.optInt("antStatus", 0);
        buttonTxt = json.optInt("buttonTxt", 0);
        content = json.optString("content", "");
    }
}
