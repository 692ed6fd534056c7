/*
 * Asks the server for the anti-addiction state at login and before payment, and shows an
 * AntiStateDialog when the state is 1. Both paths share the OneDataCache dialog-open flag: it is
 * set when a dialog is shown and cleared by that dialog's dismiss listener. So while one dialog is
 * open, no second one is shown. At login, a failed request fires the cached logout listener.
 * Before payment, the caller's callback hears success only for state 0, and failure only when the
 * request fails.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.callaren.onegame.api.model.LoginAntiStateModel;
import com.callaren.onegame.api.model.PayAntiStateModel;
import com.callaren.onegame.api.request.LoginAntiStateRequest;
import com.callaren.onegame.api.request.PayAntiStateRequest;
import com.callaren.onegame.api.response.LoginAntiStateResponse;
import com.callaren.onegame.api.response.PayAntiStateResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.AntiStateDialog;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;

public class AntiStateHandler {

    public static void requestLoginAntiState(final Activity act, String userId){

        LoginAntiStateRequest request = new LoginAntiStateRequest(act);
        request.setUserId(userId);
        LoginAntiStateModel model = new LoginAntiStateModel(null, request);
        model.setCallback(new MrCallback<LoginAntiStateResponse>() {
            @Override
            public void onSuccess(LoginAntiStateResponse response) {
                int antStatus = response.getAntStatus();
                int buttonTxt = response.getButtonTxt();
                String content = response.getContent();

                OneLogger.d("AntiStateHandle requestLoginAntiState");
                // At login, any state other than 1 does nothing.
                if (antStatus == 1 && !OneDataCache.getAntiDialogOpen()) {
                    Dialog dialog = new AntiStateDialog(act, buttonTxt, content, "login");
                    dialog.show();
                    OneDataCache.setAntiDialogOpen(true);

                    // The listener clears the flag on every kind of dismissal, so a later state 1
                    // can show a dialog again.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            OneDataCache.setAntiDialogOpen(false);
                        }
                    });

                }
            }

            @Override
            public void onFail(MrError error) {

                // A failed login check logs the player out through the listener cached in
                // DataCacheHandler.
                DataCacheHandler.getLogoutListener().onSuccess(null);
                OneLogger.d("AntiStateHandle requestLoginAntiState onFail");

            }
        });
        model.executeTask();
    }
    public static void requestPayAntiState(final Activity act, String productId, final MrCallback callback){

        PayAntiStateRequest request = new PayAntiStateRequest(act);
        request.setProductId(productId);
        PayAntiStateModel model = new PayAntiStateModel(null, request);
        model.setCallback(new MrCallback<PayAntiStateResponse>() {
            @Override
            public void onSuccess(PayAntiStateResponse response) {
                int antStatus = response.getAntStatus();
                int buttonTxt = response.getButtonTxt();
                String content = response.getContent();

                OneLogger.d("AntiStateHandle requestPayAntiState");
                // In state 1 the callback is never called, even when a dialog is already open, so
                // the payment does not go ahead.
                if(antStatus == 1){
                    if (!OneDataCache.getAntiDialogOpen()) {
                        Dialog dialog = new AntiStateDialog(act, buttonTxt, content, "pay");
                        dialog.show();
                        OneDataCache.setAntiDialogOpen(true);

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                OneDataCache.setAntiDialogOpen(false);
                            }
                        });

                    }
                }else if(antStatus == 0){

                    callback.onSuccess(null);
                }

            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });
        model.executeTask();
    }
}
