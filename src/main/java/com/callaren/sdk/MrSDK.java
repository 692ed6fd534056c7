/*
 * Implements SdkApi by forwarding init, login, pay and the floating window to OneSdk. Role login,
 * create and update reports start a server request with empty callbacks, then cache the role in
 * DataCacheHandler and insert it into MrUserInfoDbHelper. The local work does not depend on the
 * server's reply. logOut and onDestroy both call LogOutHandler.requestLogOut and stop the game
 * clock service, passing a different integer argument. Many lifecycle and account methods have
 * empty bodies.
 */
package com.callaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.callaren.common.api.SdkApi;
import com.callaren.onegame.OneSdk;
import com.callaren.onegame.api.model.CreateRoleModel;
import com.callaren.onegame.api.model.LoginRoleModel;
import com.callaren.onegame.api.model.UpdateRoleModel;
import com.callaren.onegame.api.request.CreateRoleRequest;
import com.callaren.onegame.api.request.LoginRoleRequest;
import com.callaren.onegame.api.request.UpdateRoleRequest;
import com.callaren.onegame.api.response.CreateRoleResponse;
import com.callaren.onegame.api.response.LoginRoleResponse;
import com.callaren.onegame.api.response.UpdateRoleResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.handle.GameClockHandler;
import com.callaren.onegame.handle.LogOutHandler;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrExitDialog;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.MrUserInfoDbHelper;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

public class MrSDK implements SdkApi {
    /**
     * Counts back presses since the exit dialog was last shown. showExitGameDialog resets it to 0
     * when the dialog opens.
     */
    private int currentOpenExitDialogNum = 0;

    @Override
    public boolean hasExitGameDiaolg() {
        return true;
    }

    @Override
    public void init(Activity activity, MrInitEntity mrInitEntity,
                     MrCallback<Void> mrCallback) {
        OneSdk.init(activity,mrInitEntity,mrCallback);
    }

    @Override
    public void sendRoleLoginData(final Activity activity,
                                  MrRoleEntity mrRoleEntity) {

        // The type is set before the request is built, so both the request and the stored entity
        // carry "login".
        mrRoleEntity.setType("login");
        LoginRoleRequest loginRoleRequest = new LoginRoleRequest(activity,
                mrRoleEntity);
        LoginRoleModel loginRoleModel = new LoginRoleModel(null,loginRoleRequest,
                new MrCallback<LoginRoleResponse>() {
                    @Override
                    public void onFail(MrError error) {

                    }

                    @Override
                    public void onSuccess(LoginRoleResponse data) {
                    }
                });
        // The caching and database insert below run after the task is started and do not use its
        // response.
        loginRoleModel.executeTask();

        //数据缓存
        DataCacheHandler.setRoleEntity(mrRoleEntity);
        // A new database helper is created on every call.
        MrUserInfoDbHelper db = new MrUserInfoDbHelper(activity);
        //保存入库
        db.insertRoleEntity(mrRoleEntity);
    }

    @Override
    public void sendRoleCreateData(final Activity activity,
                                   MrRoleEntity mrRoleEntity) {
        mrRoleEntity.setType("create");
        CreateRoleRequest createRoleRequest = new CreateRoleRequest(activity,
                mrRoleEntity);
        CreateRoleModel model = new CreateRoleModel(null,createRoleRequest,
                new MrCallback<CreateRoleResponse>() {
                    @Override
                    public void onFail(MrError error) {

                    }

                    @Override
                    public void onSuccess(CreateRoleResponse data) {

                    }
                });
        model.executeTask();

        //数据缓存
        DataCacheHandler.setRoleEntity(mrRoleEntity);
        MrUserInfoDbHelper db = new MrUserInfoDbHelper(activity);
        //保存入库
        mrRoleEntity.setUserid(SharedPreferenceUtil.getUserId(activity));
        db.insertRoleEntity(mrRoleEntity);
    }

    @Override
    public void sendRoleUpdateData(final Activity activity,
                                   MrRoleEntity mrRoleEntity) {
        // No type is set here, so the entity keeps whatever type it already had.
        UpdateRoleRequest updateRoleRequest = new UpdateRoleRequest(activity,
                mrRoleEntity);
        UpdateRoleModel model = new UpdateRoleModel(null,updateRoleRequest,
                new MrCallback<UpdateRoleResponse>() {
                    @Override
                    public void onFail(MrError error) {

                    }

                    @Override
                    public void onSuccess(UpdateRoleResponse data) {
                    }
                });
        model.executeTask();

        //数据缓存
        DataCacheHandler.setRoleEntity(mrRoleEntity);
        MrUserInfoDbHelper db = new MrUserInfoDbHelper(activity);
        //保存入库
        db.insertRoleEntity(mrRoleEntity);
    }

    @Override
    public void showExitGameDialog(Activity activity) {
        // parseInt throws NumberFormatException if the metadata value is not a number.
        int showExitGameNum = Integer.parseInt(MetadataHelper
                .getShowExitDialogNum(activity));
        // Pre-increment counts the current press. For example, with the metadata set to 2, the
        // first press makes the counter 1, which is not 2, so the toast shows. The second press
        // makes it 2, so the dialog opens and the counter resets.
        if (showExitGameNum == ++currentOpenExitDialogNum) {
            // 重置之前记录的次数
            currentOpenExitDialogNum = 0;
            new MrExitDialog(activity, new MrCallback<Void>() {

                @Override
                public void onFail(MrError error) {
                }

                @Override
                public void onSuccess(Void t) {
                }
            }).show();

        } else {
            // 显示一次提示语
            Toast.makeText(activity, "再一次返回将退出游戏", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void showFloatingWindow(Activity activity) {
        OneSdk.showFloatingWindow(activity);
    }

    @Override
    public void bindPhone(Activity activity,
                          MrCallback<ResponseBindData> callback) {
    }

    @Override
    public void logOut(final Context context, MrCallback<Void> callback) {
        OneLogger.d("logOut() is called in the thread = " + Thread.currentThread().getId());
        // Local logout runs in both onFail and onSuccess, so the client is logged out even when
        // the server call fails.
        LogOutHandler.requestLogOut(context, 1, new MrCallback<ResponseData>() {

            @Override
            public void onFail(MrError error) {

                // 更新缓存
                DataCacheHandler.userLogoutSuccess();

                // 清理线程与token
                if (DataCacheHandler.isFloatOpen()) {
                    FloatingWindowManager.finish(context);
                    OneFloatingWindowManager.finish(context);
                }
                LoginTokenUtils.clearToken(context);

                // Stops the service using the activity cached in OneDataCache rather than the
                // context passed in.
                GameClockHandler.stopService(OneDataCache.getGameClockActivity());

                // 更新缓存
                DataCacheHandler.setRoleEntity(null);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // 更新缓存
                DataCacheHandler.userLogoutSuccess();

                // 清理线程与token
                if (DataCacheHandler.isFloatOpen()) {
                    FloatingWindowManager.finish(context);
                    OneFloatingWindowManager.finish(context);
                }
                LoginTokenUtils.clearToken(context);

                GameClockHandler.stopService(OneDataCache.getGameClockActivity());

                // 更新缓存
                DataCacheHandler.setRoleEntity(null);
            }
        });

        // 回调登出
        callback.onSuccess(null);
    }

    @Override
    public void loginWithUI(Activity activity,
                            MrCallback<ResponseLoginData> callback) {
        OneSdk.login(activity,callback);
    }

    @SuppressWarnings("unused")
    private void gotoPay(Activity activity, MrPayEntity data,
                         MrCallback<Void> callback) {
        // Opens a web view payment dialog. The public pay method goes through OneSdk instead.
        MrPayWebViewDialog webDialog = new MrPayWebViewDialog(
                activity, data, callback);
        webDialog.show();
    }

    @Override
    public void pay(Activity activity, MrPayEntity data, MrCallback<Void> callback) {
        OneSdk.pay(activity,data,callback);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {
        OneLogger.d("mr 触发onDestroy");
        // Teardown happens only while OneDataCache reports a logged-in user: it closes
        // FloatingWindowManager's window, requests logout with empty callbacks and stops the
        // service with this activity.
        if(OneDataCache.getIsUserLogin().equals(true)){
            FloatingWindowManager.finish(activity);

            LogOutHandler.requestLogOut(activity, 2, new MrCallback<ResponseData>() {
                @Override
                public void onFail(MrError error) {
                }

                @Override
                public void onSuccess(ResponseData data) {

                }
            });

            GameClockHandler.stopService(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void switchUidByPhone(Activity activity,
                                 MrCallback<ResponseLoginData> callback) {
    }

    @Override
    public void loginByGuest(Activity activity,
                             MrCallback<ResponseLoginData> callback) {
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void registerLogout(Context context, MrCallback<Void> listener) {
        OneLogger.d("setLogoutListener() is called");
        // The listener is only stored in DataCacheHandler, and nothing in this class calls it.
        DataCacheHandler.setLogoutListener(listener);
    }
}
