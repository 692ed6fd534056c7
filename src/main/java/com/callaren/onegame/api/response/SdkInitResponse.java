/*
 * Reads the SDK configuration reply: parseData copies eleven keys into fields, each with a getter,
 * and every on/off switch defaults to 0 (off) when absent.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * SDK 初始化：浮标、客服、定时上报和网页用户中心的配置（开关为 1 开 0 关）
 */
public class SdkInitResponse extends ResponseData {

    private int isFloatOpen;
    private int isLoginOpen;
    private int isShowCustomer;
    private int isUploadLoginOpen;
    // 定时上报间隔（秒）
    private int uploadLoginTime;
    /**
     * An empty string when the server sends no icon URL.
     */
    private String iconUrl;
    private int isWebView;
    // 网页用户中心地址，空时用旧版浮标
    private String webViewUrl;
    private int isCenterOpen;
    // 浮标停靠：1 左，2 右
    private int position;
    // 浮标 y 坐标
    private int height;

    public SdkInitResponse(String jsonString) {
        super(jsonString);
    }

    public int getIsFloatOpen() {
        return isFloatOpen;
    }

    public int getIsLoginOpen() {
        return isLoginOpen;
    }

    public int getIsShowCustomer() {
        return isShowCustomer;
    }

    public int getIsUploadLoginOpen() {
        return isUploadLoginOpen;
    }

    public int getUploadLoginTime() {
        return uploadLoginTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsWebView() {
        return isWebView;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public int getIsCenterOpen() {
        return isCenterOpen;
    }

    public int getPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void parseData(JSONObject json) {
        isFloatOpen = json.optInt("isFloatOpen", 0);
        isLoginOpen = json.optInt("isLoginOpen", 0);
        isShowCustomer = json.optInt("isShowCustomer", 0);
        isUploadLoginOpen = json.optInt("isUploadLoginOpen", 0);
        // A missing uploadLoginTime reads as 0 seconds, even when isUploadLoginOpen is 1.
        uploadLoginTime = json.optInt("uploadLoginTime", 0);
        iconUrl = json.optString("iconUrl", "");
        isWebView = json.optInt("isWebView", 0);
        // An empty string when absent, which is the case the field's own comment maps to the old
        // float icon.
        webViewUrl = json.optString("webViewUrl", "");
        isCenterOpen = json.optInt("isCenterOpen", 0);
        // Defaults to 0 when absent, which is neither left (1) nor right (2); height likewise
        // defaults to 0.
        position = json.optInt("position", 0);
        height = json.optInt("height", 0);
    }
}
