/*
 * Presenter for the channel login task; it passes the server's answer straight to the login
 * callback.
 */
package com.callaren.common.present.login;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.MrBasePresent;

/**
 * 渠道登录（CommonMrSdk.thirdLogin）的结果：服务端返回的登录数据交给渠道登录的回调。
 */
public class MrThirdLoginPresent implements MrBasePresent {
    private MrCallback<ResponseLoginData> callback;

    public MrThirdLoginPresent(MrCallback<ResponseLoginData> callback) {
        this.callback = callback;
    }

    @Override
    public void onModelSuccess(ResponseData response) {
        // The cast holds because ThirdLoginTask.parseResponse always builds a ResponseLoginData; a
        // task that produced another type would throw ClassCastException here.
        callback.onSuccess((ResponseLoginData) response);
    }

    @Override
    public void onModelFail(MrError error) {
        callback.onFail(error);
    }
}
