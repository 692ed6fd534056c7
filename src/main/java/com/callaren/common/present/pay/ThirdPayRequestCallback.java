/*
 * Callback for ThirdPayRequestTask. It keeps the Activity, the pay entity and the game callback
 * from the start of a payment, so the channel payment can run once the platform order exists.
 */
package com.callaren.common.present.pay;

import android.app.Activity;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;

/**
 * 渠道支付下单的结果：下单成功后交给 CommonMrSdk.thirdPay 走选定的 SdkApi 支付，失败时告诉游戏。
 */
public class ThirdPayRequestCallback implements MrCallback<ThirdResponsePayData> {
    private Activity activity;
    private MrPayEntity payEntity;
    private MrCallback<Void> callback;

    public ThirdPayRequestCallback(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        this.activity = activity;
        this.payEntity = payEntity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ThirdResponsePayData data) {
        // Hands the whole order answer, including cno, to CommonMrSdk.thirdPay together with the
        // original entity and callback.
        CommonMrSdk.getInstance().thirdPay(activity, payEntity, callback, data);
    }

    @Override
    public void onFail(MrError error) {
        // A failed order ends the payment here, and the channel payment is never started.
        callback.onFail(error);
    }
}
