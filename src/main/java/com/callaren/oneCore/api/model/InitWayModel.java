/*
 * Fetches the initialization-mode configuration in the background and hands the result to a
 * caller-supplied callback on the main thread. handleResponse wraps a non-empty reply in an
 * InitWayResponse, and its code decides the branch: 0 goes to onOpSuccess, and anything else
 * builds an MrError for onOpFail. The callback has to be set before executeTask runs.
 */
package com.callaren.oneCore.api.model;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.oneCore.api.request.RequestData;
import com.callaren.oneCore.api.response.InitWayResponse;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;

import java.text.SimpleDateFormat;

public class InitWayModel extends OneCoreBaseModel {

    private Activity activity;
    private RequestData requestData;

    private SimpleDateFormat mDateFormat;
    private OneCallbackInterface initCallback;

    public InitWayModel(RequestData requestData) {
        super(requestData);

        this.requestData = requestData;
        this.activity = requestData.getActivity();
    }

    @Override
    protected void handleResponse(String responseData) {
        OneLogger.d("打印请求数据："+responseData );

        // An empty reply becomes the shared null-error constant instead of being wrapped.
        if (TextUtils.isEmpty(responseData)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            ResponseData initWayResponse = new InitWayResponse(responseData);

            int code = initWayResponse.getCode();

            if (code == 0) {
                onOpSuccess(initWayResponse);
            } else {
                MrError mrError = new MrError();
                mrError.setCode(code);
                mrError.setMsg(initWayResponse.getMsg());
                onOpFail(mrError);
            }
        }

    }

    @Override
    public void onOpFail(MrError mrError) {
        // Listeners get null in onFail rather than the error's code and message, so they can only
        // tell that the call failed.
        initCallback.onFail(null);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        initCallback.onSuccess(responseData);
    }

    public void setCallback(OneCallbackInterface callback) {
        this.initCallback = callback;
    }
}
