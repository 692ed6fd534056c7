package com.callaren.oneCore.handle;

import android.app.Activity;

import com.callaren.oneCore.api.model.PayWayModel;
import com.callaren.oneCore.api.request.PayWayRequest;
import com.callaren.oneCore.api.response.PayWayResponse;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.entity.MrError;

/**
 * 用于处理充值相关业务
 */

public class PayWayHandler {

    /**
     * Builds the pay-way request from the stored login token and the cached user id, then runs it.
     * The response goes to the caller's callback on success, the model's error on failure.
     */
    public static void requestPayWay(Activity activity,String productId, String gamecno, final OneCallbackInterface callback) {
        PayWayRequest request = new PayWayRequest(activity);
        String token = LoginTokenUtils.getToken(activity);
        request.setGamecno(gamecno);
        request.setProductid(productId);
        request.setToken(token);
        request.setUserid(CorADataCache.getUserId());
        PayWayModel payWayModel = new PayWayModel(request);
        // Wraps the caller's untyped callback so the model's PayWayResponse is passed through
        // unchanged.
        payWayModel.setCallback(new OneCallbackInterface<PayWayResponse>() {
            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(PayWayResponse response) {
                callback.onSuccess(response);
            }
        });
        payWayModel.executeTask();
    }
}
