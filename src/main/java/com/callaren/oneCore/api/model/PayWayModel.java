/*
 * Fetches the available payment methods in the background and reports the outcome to a
 * caller-supplied callback on the main thread. handleResponse wraps a non-empty reply in a
 * PayWayResponse. Code 0 goes to onOpSuccess, any other code becomes an MrError passed on
 * unchanged, and an empty reply becomes the shared null-error constant. setCallback must be called
 * before executeTask.
 */
package com.callaren.oneCore.api.model;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.oneCore.api.request.RequestData;
import com.callaren.oneCore.api.response.PayWayResponse;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;

public class PayWayModel extends OneCoreBaseModel {

    protected Activity activity;

    private RequestData requestData;
    private OneCallbackInterface payWayCallback;

    public PayWayModel(RequestData request) {
        super(request);

        this.requestData = request;
        this.activity = requestData.getActivity();
    }

    @Override
    protected void handleResponse(String responseData) {
        // Unlike the other models, this one does not log the raw reply before handling it.
        if (TextUtils.isEmpty(responseData)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            ResponseData payWayResponse = new PayWayResponse(responseData);

            int code = payWayResponse.getCode();

            if (code == 0) {
                onOpSuccess(payWayResponse);
            } else {
                MrError mrError = new MrError();
                mrError.setCode(code);
                mrError.setMsg(payWayResponse.getMsg());

                onOpFail(mrError);
            }
        }
    }

    @Override
    public void onOpFail(MrError error) {
        payWayCallback.onFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData response) {
        payWayCallback.onSuccess(response);
    }

    public void setCallback(OneCallbackInterface callback) {
        this.payWayCallback = callback;
    }
}
