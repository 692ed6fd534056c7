package com.callaren.common;

import android.app.Activity;

import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseLoginData;

/**
 * Posted by CommonMrSdk.loginWithUI to the UI thread: logs in through the selected SdkApi and, on
 * success, records the user in CorADataCache before handing the data to the game.
 */
class LoginRunnable implements Runnable {
    final CommonMrSdk sdk;
    final Activity activity;
    final MrCallback<ResponseLoginData> callback;

    LoginRunnable(CommonMrSdk sdk, Activity activity, MrCallback<ResponseLoginData> callback) {
        this.sdk = sdk;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        sdk.getSdkApi(activity).loginWithUI(activity, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                CorADataCache.setUserId(data.getUid());
                CommonMrAdSdk.getInstance().setUserUniqueID(data.getUid());
                if ("1".equals(data.getIsnew())) {
                    CommonMrAdSdk.getInstance().registerEvent(activity);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });
    }
}
