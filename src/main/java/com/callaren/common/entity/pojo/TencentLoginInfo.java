/*
 * Plain holder for a channel login's credentials; every field starts null, and ThirdLoginRequest
 * reads all three getters into its parameters.
 */
package com.callaren.common.entity.pojo;

/**
 * 腾讯渠道登录成功后拿到的凭证，由 ThirdLoginRequest 发给服务端校验。
 */
public class TencentLoginInfo {
    /**
     * The channel's user id, which is sent to the server as openid.
     */
    private String openId;
    private String accessToken;
    // 登录方式：qq 或 wx
    private String loginType;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
