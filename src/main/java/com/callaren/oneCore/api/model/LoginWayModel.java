/*
 * Fetches the login-method configuration in the background and passes the result to a
 * caller-supplied callback on the main thread. handleResponse wraps a non-empty reply in a
 * LoginWayResponse and routes on its code. Both outcomes reach the callback, so setCallback must
 * be called before executeTask.
 */
package com.callaren.oneCore.api.model;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.oneCore.api.request.RequestData;
import com.callaren.oneCore.api.response.LoginWayResponse;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;

public class LoginWayModel extends OneCoreBaseModel {

    /**
     * Taken from the request's Activity; it is protected so subclasses can reach it.
     */
    protected Activity activity;

    private RequestData requestData;
    private OneCallbackInterface loginWayCallback;

    public LoginWayModel(RequestData request) {
        super(request);

        this.requestData = request;
        this.activity = requestData.getActivity();
    }

    @Override
    protected void handleResponse(String responseData) {
        OneLogger.d("打印请求数据："+responseData );

        if (TextUtils.isEmpty(responseData)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            // Code 0 hands the whole wrapped response to onOpSuccess; any other code becomes an
            // MrError carrying that code and the server message, which reaches the callback
            // unchanged.
            ResponseData loginWayResponse = new LoginWayResponse(responseData);

            int code = loginWayResponse.getCode();

            if (code == 0) {

                onOpSuccess(loginWayResponse);

            } else {
                MrError mrError = new MrError();
                mrError.setCode(code);
                mrError.setMsg(loginWayResponse.getMsg());

                onOpFail(mrError);
            }
        }
    }

    @Override
    public void onOpFail(MrError error) {
        loginWayCallback.onFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData response) {
        loginWayCallback.onSuccess(response);
    }

    public void setCallback(OneCallbackInterface callback) {
        this.loginWayCallback = callback;
    }
}
