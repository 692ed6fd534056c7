/*
 * Singleton that receives the aggregation layer's calls and forwards them to the SdkApi that
 * CommonMrSdk returns, looked up again on every call. Initialisation chains three steps: the
 * init-way request, then the login-way request that stores its status in CorADataCache, then the
 * SdkApi's own init, which sets the cached init flag before it answers the game. Payment first
 * asks the server for its pay way and leaves the branching to CommonMrSdk.payByStatus.
 */
package com.callaren.oneCore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.api.SdkApi;
import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.oneCore.api.model.InitWayModel;
import com.callaren.oneCore.api.model.LoginWayModel;
import com.callaren.oneCore.api.request.InitWayRequest;
import com.callaren.oneCore.api.request.LoginWayRequest;
import com.callaren.oneCore.api.response.InitWayResponse;
import com.callaren.oneCore.api.response.LoginWayResponse;
import com.callaren.oneCore.api.response.PayWayResponse;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.oneCore.handle.PayWayHandler;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;

/**
 * 聚合层：CommonMrSdk 转发来的调用都在这里交给 CommonMrSdk 选定的 SdkApi。
 */
public class CoreAggregation {

    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to
     * threads that skip the lock.
     */
    private static volatile CoreAggregation SINGLETON;

    private CoreAggregation() {
    }

    public static CoreAggregation getInstance() {
        // The first check avoids locking once the instance exists; the second check, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (SINGLETON == null) {
            synchronized (CoreAggregation.class) {
                if (SINGLETON == null) {
                    SINGLETON = new CoreAggregation();
                }
            }
        }
        return SINGLETON;
    }

    /**
     * Not cached, so each forwarding method reaches whatever CommonMrSdk returns at the moment of
     * the call.
     */
    private SdkApi getSdkApi(Context ctx) {
        return CommonMrSdk.getInstance().getSdkApi(ctx);
    }

    /**
     * 依次请求初始化方式、登录方式（决定使用哪个 SdkApi），再初始化选定的 SdkApi。
     * 两个方式接口失败时不中断，登录方式保持原值（默认 0，即 MrGameSdk）。
     */
    public void init(final Activity activity, final MrInitEntity entity, final MrCallback callback) {
        OneLogger.init(activity);
        OneLogger.d("CoreAggregation init() is called");

        InitWayModel initWayModel = new InitWayModel(new InitWayRequest(activity));
        initWayModel.setCallback(new OneCallbackInterface<InitWayResponse>() {
            @Override
            public void onSuccess(InitWayResponse response) {
                // Success and failure both move on to the login-way request; nothing is read from
                // the init-way answer.
                requestLoginWay(activity, entity, callback);
            }

            @Override
            public void onFail(MrError error) {
                OneLogger.d("CoreAggregation getInitWay failed");
                requestLoginWay(activity, entity, callback);
            }
        });
        initWayModel.executeTask();
    }

    private void requestLoginWay(final Activity activity, final MrInitEntity entity, final MrCallback callback) {
        LoginWayModel loginWayModel = new LoginWayModel(new LoginWayRequest(activity));
        loginWayModel.setCallback(new OneCallbackInterface<LoginWayResponse>() {
            @Override
            public void onSuccess(LoginWayResponse response) {
                // Stored before initSdkApi runs, so the new status is already in the cache when
                // the SdkApi is looked up; on failure the cached value is left as it was.
                CorADataCache.setLoginWayStatus(response.getLoginWayStatus());
                initSdkApi(activity, entity, callback);
            }

            @Override
            public void onFail(MrError error) {
                OneLogger.d("CoreAggregation getLoginWay failed");
                initSdkApi(activity, entity, callback);
            }
        });
        loginWayModel.executeTask();
    }

    private void initSdkApi(Activity activity, MrInitEntity entity, final MrCallback callback) {
        getSdkApi(activity).init(activity, entity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // The flag is set before the game's callback runs, so code reached from onSuccess
                // already sees the layer as initialised; on failure this path leaves the flag
                // unchanged.
                CorADataCache.setIsInit(true);
                callback.onSuccess(null);
            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 先向服务端查询支付方式，再按返回的 pay_status 支付。
     */
    public void pay(final Activity activity, final MrPayEntity entity, final MrCallback<Void> callback) {
        // Only the product id and the game's order number go to the pay-way request; the full
        // entity is kept for the payment that follows.
        PayWayHandler.requestPayWay(activity, entity.getProductid(), entity.getGamecno(),
                new OneCallbackInterface<PayWayResponse>() {
                    @Override
                    public void onSuccess(PayWayResponse response) {
                        // For example, an answer without pay_status parses to 0, and that 0 is
                        // what payByStatus receives.
                        CommonMrSdk.getInstance().payByStatus(activity, entity, callback, response.getPayStatus());
                    }

                    @Override
                    public void onFail(MrError error) {
                        // A failed pay-way request ends the payment, and neither payment route is
                        // started.
                        callback.onFail(error);
                    }
                });
    }

    public void logOut(Context ctx, MrCallback<Void> callback) {
        getSdkApi(ctx).logOut(ctx, callback);
    }

    public void registerLogout(Activity activity, MrCallback<Void> callback) {
        getSdkApi(activity).registerLogout(activity, callback);
    }

    public void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity) {
        getSdkApi(activity).sendRoleCreateData(activity, roleEntity);
    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity) {
        getSdkApi(activity).sendRoleLoginData(activity, roleEntity);
    }

    public void sendRoleUpdateData(Activity activity, MrRoleEntity roleEntity) {
        getSdkApi(activity).sendRoleUpdateData(activity, roleEntity);
    }

    public void onCreate(Activity activity) {
        getSdkApi(activity).onCreate(activity);
    }

    public void onStart(Activity activity) {
        getSdkApi(activity).onStart(activity);
    }

    public void onResume(Activity activity) {
        getSdkApi(activity).onResume(activity);
        // The ad-statistics SDK is told after the platform SDK, both here and in onPause.
        CommonMrAdSdk.getInstance().onResume(activity);
    }

    public void onRestart(Activity activity) {
        getSdkApi(activity).onRestart(activity);
    }

    public void onPause(Activity activity) {
        getSdkApi(activity).onPause(activity);
        CommonMrAdSdk.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        getSdkApi(activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        getSdkApi(activity).onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // The activity only selects the SdkApi; the SdkApi's onActivityResult does not receive it.
        getSdkApi(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void handleIntent(Intent intent, Activity activity) {
        getSdkApi(activity).handleIntent(intent);
    }

    public boolean hasExitGameDialog(Activity activity) {
        // Returns whatever the selected SdkApi answers; nothing else is consulted.
        return getSdkApi(activity).hasExitGameDiaolg();
    }

    public void showExitGameDialog(Activity activity) {
        getSdkApi(activity).showExitGameDialog(activity);
    }
}
