/*
 * Request that trades a channel's login credentials for platform login data. ThirdLoginTask sends
 * it and parses the answer as ResponseLoginData for MrThirdLoginPresent.
 */
package com.callaren.common.entity.request;

import android.content.Context;

import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 渠道登录：把渠道的登录凭证交给服务端，换回平台的登录数据。
 */
public class ThirdLoginRequest extends RequestData {
    private String apiUrl = "https://api.gameplatform.example/user/thirdLogin";

    private TencentLoginInfo loginInfo;

    public ThirdLoginRequest(Context context, TencentLoginInfo loginInfo) {
        super(context);
        this.loginInfo = loginInfo;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        // Copies the three login fields as they stand at the moment the parameters are built.
        MrRequestMap map = super.buildRequestParams();
        map.put("openid", loginInfo.getOpenId());
        map.put("accesstoken", loginInfo.getAccessToken());
        map.put("logintype", loginInfo.getLoginType());
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
