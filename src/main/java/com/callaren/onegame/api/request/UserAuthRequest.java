/*
 * Changes only the URL of LoginAntiStateRequest, so userid must still be set through setUserId.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

/**
 * 查询实名认证状态：参数（userid）与登录防沉迷状态相同
 */
public class UserAuthRequest extends LoginAntiStateRequest {

    public UserAuthRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.gameplatform.example/user/userAuth";
    }
}
