/*
 * Fetches the protocol list and caches its content URL and a name-to-URL map of the protocols. It
 * then either reports success at once or shows the agreement dialog, depending on a stored
 * confirmation value. The dialog's callback drives the rest. Accepting dismisses the dialog,
 * starts the permission-description flow through AuthDescHandler and reports success. Declining
 * hides the dialog behind an MrExitDialog, whose onFail path shows it again. The dialog is kept in
 * a static field, so the callbacks reach only the most recently created one.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.onegame.api.model.AgreementListModel;
import com.callaren.onegame.api.request.AgreementListRequest;
import com.callaren.onegame.api.response.AgreementListResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.AgreementDialog;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrExitDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementListHandler {

    private static AgreementDialog agreementDialog ;

    public static void requestAgreementList(final Activity activity, final MrCallback<ResponseData> callback){
        AgreementListRequest agreementListRequest = new AgreementListRequest(activity);
        AgreementListModel agreementListModel = new AgreementListModel(null,agreementListRequest);

        // Built before any dialog exists. It reads the static agreementDialog at the moment it is
        // called.
        final MrCallback agreementDialogCallback = new MrCallback() {
            @Override
            public void onFail(MrError error) {
                //关闭接入协议弹窗，然后打开管理弹窗，再根据是否确认关闭管理弹窗。
                agreementDialog.hide();

                MrExitDialog mrExitDialog = new MrExitDialog(activity, new MrCallback() {
                    @Override
                    public void onFail(MrError error) {
                        //打开接入协议弹窗
                        agreementDialog.show();
                    }
                    @Override
                    public void onSuccess(Object data) {}
                });
                mrExitDialog.show();
            }
            @Override
            public void onSuccess(Object data) {
                //关闭接入协议弹窗，然后打开权限描述弹窗。
                agreementDialog.dismiss();
                AuthDescHandler.openAuthItem(activity);
                // The caller hears success only after acceptance. If the exit dialog's onSuccess
                // fires instead, the caller is never called back.
                callback.onSuccess(null);
            }
        };

        agreementListModel.setCallback(new MrCallback<AgreementListResponse>() {
            @Override
            public void onFail(MrError error) {
                // If the list request fails, the error goes straight to the caller and no dialog
                // is shown.
                callback.onFail(error);
            }

            @Override
            public void onSuccess(AgreementListResponse response) {
                OneDataCache.setContentUrl(response.getContentUrl());

                JSONArray protocolList = response.getProtocolList();
                HashMap prHashMap = new HashMap();
                // Protocols that share a name overwrite each other, so the last one in the list
                // wins. Missing fields are stored as empty strings by optString.
                for (int i = 0; i < protocolList.length(); i++) {
                    JSONObject object = protocolList.optJSONObject(i);
                    prHashMap.put(object.optString("name"),object.optString("url"));
                }
                OneDataCache.setPrUrl(prHashMap);

                String isConfirm = SharedPreferenceDataUtil.getStringValue(activity,"is_confirm_agreement");
                // For example, a stored "0" is non-empty and not "1", so success is reported with
                // no dialog. An empty value, or "1", shows the dialog.
                if(!isConfirm.equals("1") && !TextUtils.isEmpty(isConfirm)){
                    callback.onSuccess(null);
                }else{
                    // Stored in the static field before show(), because agreementDialogCallback
                    // refers to it.
                    agreementDialog = new AgreementDialog(activity, agreementDialogCallback);
                    agreementDialog.show();
                }
            }
        });
        agreementListModel.executeTask();
    }
}
