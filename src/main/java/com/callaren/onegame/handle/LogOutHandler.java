/*
 * Sends a logout request to the server and passes its outcome straight to the caller. A
 * LogOutRequest built from the context carries the isClear flag and is wrapped in a LogOutModel. A
 * forwarding callback relays onFail and onSuccess unchanged, and only then is the task started.
 */
package com.callaren.onegame.handle;

import android.content.Context;

import com.callaren.onegame.api.model.LogOutModel;
import com.callaren.onegame.api.request.LogOutRequest;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

public class LogOutHandler {

    public static void requestLogOut(Context activity,int isClear, final MrCallback<ResponseData> callback) {
        LogOutRequest mRequestData = new LogOutRequest(activity);
        // The flag is passed on as given; every caller in this code passes 1.
        mRequestData.setClearToken(isClear);
        LogOutModel mModel = new LogOutModel(null, mRequestData);
        mModel.setCallback(new MrCallback<ResponseData>() {
            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(ResponseData responseData) {

                callback.onSuccess(responseData);

            }
        });
        mModel.executeTask();
    }


}
