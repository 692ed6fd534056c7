/*
 * Turns the raw update reply into an UpdateResponse and hands it, or NULL_ERROR for a null or
 * empty reply, straight to the presenter.
 */
package com.callaren.sdk.model.forceupdate;

import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.UpdateResponse;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

public class UpdateModel extends MrViewModel {
    public UpdateModel(MrBasePresent basePresent, RequestData requestData) {
        super(basePresent, requestData);
    }


    @Override
    protected void handleResponse(String result) {
        // Unlike the real-name models, no response code is checked, so any non-empty reply reaches
        // onModelSuccess whatever code it carries.
        if (TextUtils.isEmpty(result)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            ResponseData updateResponse = new UpdateResponse(result);
            onOpSuccess(updateResponse);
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

    @Override
    public void executeTask() {
        // Starts the request through the base class with the data given to the constructor.
        this.execute(mRequestData);
    }
}
