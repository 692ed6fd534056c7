/*
 * Parses a real-name reply into RealNameResponse2 and reports it to the presenter: success for
 * code 0, otherwise an MrError carrying the server's code and message, or NULL_ERROR when the
 * reply is null or empty.
 */
package com.callaren.sdk.model.realname;

import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.RealNameResponse2;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

public class RealNameModel2 extends MrViewModel {
    public RealNameModel2(MrBasePresent basePresent, RequestData requestData) {
        super(basePresent, requestData);
    }

    @Override
    protected void handleResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            ResponseData realNameResponse = new RealNameResponse2(result);
            // Only code 0 counts as success; e.g. code 1 becomes onModelFail with the reply's own
            // msg, so the presenter gets the server's text rather than a fixed error.
            int code = realNameResponse.getCode();
            if (code == 0) {
                onOpSuccess(realNameResponse);
            } else {
                MrError error = new MrError();
                error.setCode(code);
                error.setMsg(realNameResponse.getMsg());
                onOpFail(error);
            }
        }
    }

    @Override
    public void onOpFail(MrError error) {
        mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mPresent.onModelSuccess(responseData);
    }
}
