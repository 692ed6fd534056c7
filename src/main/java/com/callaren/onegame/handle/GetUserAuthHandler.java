/*
 * Queries a user's real-name authentication state and switches the user center dialog to the
 * matching page.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.onegame.api.model.UserAuthModel;
import com.callaren.onegame.api.request.UserAuthRequest;
import com.callaren.onegame.api.response.UserAuthResponse;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.utils.ToastUtil;

public class GetUserAuthHandler {
    /**
     * mrBaseDialog must be an MrUserCenterDialog. The cast in onSuccess throws otherwise.
     */
    public static void requestUserAuth(final Activity act, String userId, final MrBaseDialog mrBaseDialog){

        UserAuthRequest request = new UserAuthRequest(act);
        request.setUserId(userId);
        UserAuthModel model = new UserAuthModel(null, request);
        model.setCallback(new MrCallback<UserAuthResponse>() {
            @Override
            public void onSuccess(UserAuthResponse response) {
                MrUserCenterDialog dialog = (MrUserCenterDialog) mrBaseDialog;

                int auth_status = response.getAuthStatus();
                String truename = response.getTruename();
                String idcard = response.getIdcard();
                // Status 3 opens the authentication form, 0 success, 1 waiting and 2 failed. Any
                // other value leaves the dialog unchanged.
                if (auth_status == 3) {
                    dialog.showRealNameAuth();
                } else if (auth_status == 0) {
                    dialog.showRealNameAuthSuccess(truename, idcard);
                } else if (auth_status == 1) {
                    dialog.showRealNameAuthWaitFor(truename, idcard);
                } else if (auth_status == 2) {
                    dialog.showRealNameAuthFail(truename, idcard);
                }

            }

            @Override
            public void onFail(MrError error) {
                String result = error.getMsg();
                // An empty or null server message is replaced with a fixed fallback text before
                // the toast is shown.
                if(TextUtils.isEmpty(result)){
                    result = "查询实名状态失败";
                }
                ToastUtil.showRawMsg(act,result);
            }
        });
        model.executeTask();
    }

}
