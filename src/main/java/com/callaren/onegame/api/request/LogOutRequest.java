/*
 * Builds the logout request: the base parameters plus the cached user id, the stored login token
 * and a clear-token flag, sent to a fixed logout URL.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.MrRequestMap;

public class LogOutRequest extends RequestData {
    String urlApi = "https://api.gameplatform.example/user/logout";

    /**
     * Sent as a string. It stays 2 unless setClearToken is called before buildRequestParams.
     */
    private int clearToken = 2;

    public LogOutRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("userid", DataCacheHandler.getUserId());
        map.put("token", LoginTokenUtils.getToken(mCtx));
        //判断是否清除登录的token
        map.put("clearToken",String.valueOf(clearToken));

        return map;
    }

    @Override
    public String getRequestUrl() {
        return urlApi;
    }

    /**
     * 判断是否将登录的token清除
     */
    public void setClearToken(int clearToken) {
        this.clearToken = clearToken;
    }
}
