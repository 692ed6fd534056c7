/*
 * Implements SdkApi by handing each account, payment, role-reporting and exit-dialog call to one
 * MrSDK instance, with its arguments and callback unchanged. Results come back only through the
 * MrCallback objects passed in, or through the boolean from hasExitGameDiaolg. Lifecycle hooks are
 * passed on selectively. The class keeps no state of its own beyond the wrapped instance, so it
 * enforces no call order itself.
 */
package com.callaren.common.impl.mrgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.common.api.SdkApi;
import com.callaren.sdk.MrSDK;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;

public class MrGameSdk implements SdkApi {

    /**
     * Created with the wrapper and used by every forwarding method, so init and all later calls on
     * this object reach the same MrSDK.
     */
    MrSDK mrSdk = new MrSDK();

    @Override
    public void init(final Activity activity, MrInitEntity initEntity, MrCallback<Void> callback) {
        mrSdk.init(activity, initEntity, callback);
    }

    @Override
    public void loginWithUI(final Activity activity, MrCallback<ResponseLoginData> callback) {
        mrSdk.loginWithUI(activity, callback);
    }

    @Override
    public void loginByGuest(Activity activity, MrCallback<ResponseLoginData> callback) {
        mrSdk.loginByGuest(activity, callback);
    }

    @Override
    public void bindPhone(Activity activity, MrCallback<ResponseBindData> callback) {
        mrSdk.bindPhone(activity, callback);
    }

    @Override
    public void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback) {
        mrSdk.switchUidByPhone(activity, callback);
    }

    @Override
    public void pay(final Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        mrSdk.pay(activity, payEntity, callback);
    }

    @Override
    public void registerLogout(Context context, MrCallback<Void> callback) {
        mrSdk.registerLogout(context, callback);
    }

    @Override
    public void logOut(Context context, MrCallback<Void> callback) {
        mrSdk.logOut(context, callback);
    }

    @Override
    public void sendRoleUpdateData(final Activity activity, MrRoleEntity roleEntity) {
        mrSdk.sendRoleUpdateData(activity, roleEntity);
    }

    @Override
    public void sendRoleCreateData(final Activity activity, MrRoleEntity roleEntity) {
        mrSdk.sendRoleCreateData(activity, roleEntity);
    }

    @Override
    public void sendRoleLoginData(final Activity activity, MrRoleEntity roleEntity) {
        mrSdk.sendRoleLoginData(activity, roleEntity);
    }

    /**
     * Returns MrSDK's answer unchanged, with no logic of its own.
     */
    @Override
    public boolean hasExitGameDiaolg() {
        return mrSdk.hasExitGameDiaolg();
    }

    @Override
    public void showExitGameDialog(Activity activity) {
        mrSdk.showExitGameDialog(activity);
    }

    /**
     * Intents are not passed to MrSDK, so this call has no effect.
     */
    @Override
    public void handleIntent(Intent data) {

    }

    /**
     * onCreate, onStart, onResume and onPause are accepted and ignored; only onStop, onDestroy and
     * onRestart below reach MrSDK.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        mrSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mrSdk.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mrSdk.onRestart(activity);
    }

    /**
     * Activity results are not forwarded, so MrSDK never sees requestCode, resultCode or data
     * through this wrapper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void showFloatingWindow(Activity activity){
        mrSdk.showFloatingWindow(activity);
    }
}
