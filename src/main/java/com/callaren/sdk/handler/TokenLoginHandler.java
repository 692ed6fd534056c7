/*
 * Starts a token login by running TokenLoginPresenter inside MrLoadingLayout for the given
 * activity and delivering the ResponseLoginData result to the callback.
 */
package com.callaren.sdk.handler;

import android.app.Activity;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.login.TokenLoginPresenter;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.view.loading.MrLoadingLayout;

/**
 * token登录 handler
 */

public class TokenLoginHandler {


    public static void doTokenLogin(Activity activity, MrCallback<ResponseLoginData> callback) {
        OneLogger.d("TokenLoginHandler doTokenLogin() is called");
        // The presenter gets the application context, while the loading layout is built on the
        // activity itself.
        new MrLoadingLayout<ResponseLoginData>(activity).startUp(new TokenLoginPresenter(activity.getApplicationContext()), callback);
    }


}
