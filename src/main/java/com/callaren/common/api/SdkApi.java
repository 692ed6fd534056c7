/*
 * Contract for one platform SDK. CoreAggregation and LoginRunnable fetch the selected
 * implementation through CommonMrSdk.getSdkApi on every call and forward to it, so an
 * implementation receives init, login, payment, role reports and each Activity lifecycle step.
 */
package com.callaren.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;

/**
 * 一个平台的 SDK 实现：CommonMrSdk 按平台选出一个，聚合层的调用都交给它。
 */
public interface SdkApi {

    /**
     * CoreAggregation marks the aggregation layer as initialised only when this callback reports
     * success.
     */
    void init(Activity activity, MrInitEntity initEntity, MrCallback<Void> callback);

    /**
     * On success, LoginRunnable stores the returned uid in CorADataCache and the ad SDK before it
     * passes the data to the game.
     */
    void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback);

    void loginByGuest(Activity activity, MrCallback<ResponseLoginData> callback);

    void bindPhone(Activity activity, MrCallback<ResponseBindData> callback);

    void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback);

    void pay(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback);

    void registerLogout(Context context, MrCallback<Void> callback);

    void logOut(Context context, MrCallback<Void> callback);

    void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity);

    void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity);

    void sendRoleUpdateData(Activity activity, MrRoleEntity roleEntity);

    boolean hasExitGameDiaolg();

    void showExitGameDialog(Activity activity);

    void handleIntent(Intent intent);

    /**
     * Receives no Activity, because CoreAggregation uses its activity argument only to pick the
     * implementation.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
