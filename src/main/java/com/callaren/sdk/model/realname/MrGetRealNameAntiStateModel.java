/*
 * Reads the anti-addiction and real-name states from a server reply and, when they call for it,
 * shows an MrAntiAddictionDialog on the Activity given to the constructor. handleResponse sends a
 * code-0 reply to onOpSuccess and an empty or non-zero reply to onOpFail, which only logs the
 * message. The presenter gets no callback from this class either way. The dialog flag in
 * DataCacheHandler is shared with MrUpdatePalyingTimeModel, so neither class opens a dialog while
 * the flag from an earlier one is still set.
 */
package com.callaren.sdk.model.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrAntiAddictionDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.AntiAddictionResponse;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.view.login.MrAntiAddictionLayout;

public class MrGetRealNameAntiStateModel extends MrViewModel {

    private Activity act;

    public MrGetRealNameAntiStateModel(Activity act, MrBasePresent basePresent, RequestData requestData) {
        super(basePresent, requestData);
        this.act = act;
    }

    @Override
    protected void handleResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            onOpFail(MrConstants.NULL_ERROR);
        } else {
            AntiAddictionResponse antiAddictionResponse = new AntiAddictionResponse(result);
            int code = antiAddictionResponse.getCode();
            if (code == 0) {
                onOpSuccess(antiAddictionResponse);
            } else {
                MrError error = new MrError();
                error.setCode(code);
                error.setMsg(antiAddictionResponse.getMsg());
                onOpFail(error);
            }
        }

    }

    @Override
    public void onOpFail(MrError error) {
        // Failures stop here: mPresent is not called, so nothing outside the log learns that the
        // check failed.
        OneLogger.e(error.getMsg());
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        AntiAddictionResponse response = (AntiAddictionResponse) responseData;
        String msg = response.getMsg();
        int antiState = response.getAntiState();
        int realNameState = response.getRealNameState();
        boolean isHour = false;
        boolean isCanPlay = false;
        // state: -1、1 不弹窗，2 防沉迷弹窗，3 实名弹窗
        int state = -1;
        // antiState 0 and unknown values show nothing; 1 and 2 pick the real-name layout, 3 and 4
        // the anti-addiction layout. isHour is set for 2 and 4, and isCanPlay only when antiState
        // is 1 or 2 and realNameState is 2; e.g. antiState 2 with realNameState 2 gives
        // ANTI_REALNAME, isHour true, isCanPlay true.
        switch (antiState) {
            //正常状态,不打开弹窗
            case 0:
                state = 1;
                break;
            case 1:
                if (realNameState == 2) {
                    isCanPlay = true;
                }
                state = 3;
                break;
            case 2:
                if (realNameState != 2) {
                    isHour = true;
                } else {
                    isHour = true;
                    isCanPlay = true;
                }
                state = 3;
                break;
            case 3:
                state = 2;
                break;
            case 4:
                isHour = true;
                state = 2;
                break;
            default:
                break;

        }

        if (state != -1 && state != 1) {
            MrAntiAddictionLayout.LayoutState layoutState;
            if (state == 2) {
                layoutState = new MrAntiAddictionLayout.LayoutState(MrAntiAddictionLayout.AntiState.ANTI, isHour, isCanPlay, msg);
            } else {
                layoutState = new MrAntiAddictionLayout.LayoutState(MrAntiAddictionLayout.AntiState.ANTI_REALNAME, isHour, isCanPlay, msg);
            }
            // The flag is set before show and cleared only by the dismiss listener, so a reply
            // that arrives while the dialog is up is dropped rather than queued.
            if (!DataCacheHandler.getAntiAddictionDialogShown()) {
                Dialog dialog = new MrAntiAddictionDialog(act, layoutState);
                DataCacheHandler.setAntiAddictionDialogShown(true);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        DataCacheHandler.setAntiAddictionDialogShown(false);
                    }
                });
            }
        }
    }
}
