/*
 * Reuses TokenLoginRequest's token and userid parameters with a different URL. It also holds an
 * extra isNew value, which buildRequestParams does not send.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

/**
 * 网页登录成功后，用网页返回的token取用户信息：参数（token、userid）与token登录相同
 */
public class UserInfoByTokenRequest extends TokenLoginRequest {

    // 是否新用户，原样放入登录结果
    private String isNew;

    public UserInfoByTokenRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/user/userInfoByToken";
    }

    /**
     * An alias for setUserId; the value goes out under userid.
     */
    public void setUserid(String userid) {
        setUserId(userid);
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
