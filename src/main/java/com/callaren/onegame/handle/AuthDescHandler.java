/*
 * Fetches the permission explanation text of type imei, caches it in OneDataCache and shows it in
 * an AuthItemDialog through DialogController. Confirming the dialog starts the permission flow via
 * PermissionHandler. A failed request shows nothing, and a rejected dialog starts no permission
 * prompt.
 */
package com.callaren.onegame.handle;

import android.app.Activity;

import com.callaren.onegame.api.model.AuthDescModel;
import com.callaren.onegame.api.request.AuthDescRequest;
import com.callaren.onegame.api.response.AuthDescResponse;
import com.callaren.onegame.controller.DialogController;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.AuthItemDialog;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;

public class AuthDescHandler {

    public static void openAuthItem(final Activity act){

        AuthDescRequest authDescRequest = new AuthDescRequest(act);
        authDescRequest.setType("imei");
        AuthDescModel authDescModel = new AuthDescModel(null, authDescRequest);
        authDescModel.setCallback(new MrCallback<AuthDescResponse>() {
            @Override
            public void onFail(MrError error) { }

            @Override
            public void onSuccess(AuthDescResponse data) {

                String authMsg = data.getContent();
                OneDataCache.setAuthMsg(authMsg);

                MrCallback authItemDialogCallback = new MrCallback(){

                    @Override
                    public void onFail(MrError error) { }

                    @Override
                    public void onSuccess(Object data) {
                        // Permission requests begin only after the user confirms the explanation
                        // dialog.
                        PermissionHandler.startPermission(act);
                    }
                };

                AuthItemDialog dialog = new AuthItemDialog(act,authItemDialogCallback);
                // The dialog is handed to DialogController rather than shown directly.
                DialogController.getInstance().showDialog(dialog);
            }
        });
        authDescModel.executeTask();
    }
}
