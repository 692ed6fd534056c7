/*
 * Task that sends a ThirdLoginRequest and hands the parsed login data to MrThirdLoginPresent.
 */
package com.callaren.common.task;

import android.content.Context;

import com.callaren.common.entity.request.ThirdLoginRequest;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrViewModel;

/**
 * 发送渠道登录请求，服务端的登录数据交给 MrThirdLoginPresent。
 */
public class ThirdLoginTask extends MrViewModel {

    public ThirdLoginTask(Context ctx, MrThirdLoginPresent present, ThirdLoginRequest request) {
        super(present, request);
    }

    @Override
    protected ResponseData parseResponse(String result) {
        // Wrapping the raw text in ResponseLoginData is what lets MrThirdLoginPresent cast the
        // response.
        return new ResponseLoginData(result);
    }
}
