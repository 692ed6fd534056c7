/*
 * Callback for ThirdPayResultTask; both outcomes only write a debug log, and nothing reaches the
 * game.
 */
package com.callaren.common.present.pay;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

/**
 * 渠道支付结果上报的回答：游戏已在上报时得到回调，这里只记日志。
 */
public class ThirdPayResultCallback implements MrCallback<ResponseData> {

    @Override
    public void onSuccess(ResponseData data) {
        OneLogger.d("ThirdPayResultCallback onSuccess");
    }

    @Override
    public void onFail(MrError error) {
        // The error is joined by string concatenation, so its toString text is what gets logged.
        OneLogger.d("ThirdPayResultCallback onFail: " + error);
    }
}
