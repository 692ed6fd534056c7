/*
 * Decides at startup whether to report an activation to the server, and records that this has been
 * done. Two markers are checked. One is the preference one_app_activate equal to "1". The other is
 * a file, named by the MD5 of a fixed string, whose content must decrypt to ACTIVATE_FLAG. The
 * request is sent and firstActivation set only when neither marker exists. In that case, and when
 * only the file marker exists, the preference marker is written, so later starts return early.
 */
package com.callaren.onegame.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.oneCore.api.model.ActivateModel;
import com.callaren.oneCore.api.request.ActivateRequest;
import com.callaren.oneCore.interfaceClass.OneCallbackInterface;
import com.callaren.oneCore.utils.security.SecurityUtil;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.onegame.utils.file.AppFileUtils;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.oneCore.utils.OneLogger;

public class ActivateFlagHandler {

    private static String ACTIVATE_FLAG = "R2CNACTIVATEFLAG";
    private static String File_flag = "r2activateflagsavename";

    /**
     * True from the install's first activation until the ad SDK has been told of it.
     */
    public static boolean firstActivation;



    /**
     * Cases: no marker sends the request and writes the preference; the preference marker alone,
     * or both markers, returns at once; the file marker alone writes the preference without a
     * request.
     */
    public static void activate(final Activity activity) {

        Boolean hasNewFlag = ActivateFlagHandler.newActivateCheck(activity);
        Boolean hasOldFlag = ActivateFlagHandler.oldActivateCheck(activity);

        // 若激活标记都不存在，说明未激活，进行激活操作
        // 若新版的激活标记已经存在，不再写入新版激活标记。
        // 若仅存在老版激活标记，不再接口激活，只写入新版激活标记。
        if(!hasNewFlag && !hasOldFlag){
            firstActivation = true;

            ActivateRequest activateRequest = new ActivateRequest(activity);
            ActivateModel activateModel = new ActivateModel(activateRequest);
            activateModel.setCallback(new OneCallbackInterface<ResponseData>() {
                @Override
                public void onFail(MrError error) {

                    OneLogger.d("上报接口请求失败");
                }

                @Override
                public void onSuccess(ResponseData data) {

                    OneLogger.d("上报接口请求成功");

                }
            });
            // The marker is written right after the task starts, not in onSuccess, so the next
            // start does not send the request again whatever the outcome.
            activateModel.executeTask();
        }else if(!hasOldFlag||hasNewFlag){
            return;
        }


        ActivateFlagHandler.writeActivate(activity);

    }


    private static Boolean newActivateCheck(Activity activity){
        Boolean res=false;
        String newactivate = SharedPreferenceDataUtil.getStringValue(activity, "one_app_activate");
        // Only the exact value "1" counts. A missing or different value reads as not activated.
        if(!TextUtils.isEmpty(newactivate)&&newactivate.equals("1")){
            res = true;
        }
        return res;
    }

    private static Boolean oldActivateCheck(Activity activity){
        Boolean res=false;
        String encryptedFlag = AppFileUtils.getContent(activity, MD5Utils.encrypt(File_flag));
        if(!TextUtils.isEmpty(encryptedFlag)){
            try{
                // A decryption error is caught and printed, and the file marker then counts as
                // absent.
                String decryptData =  SecurityUtil.opensslDecrypt(encryptedFlag,"YOUR_16_BYTE_KEY");
                res = ACTIVATE_FLAG.equals(decryptData);
            }catch(Exception e){e.printStackTrace();}
        }
        return res;
    }

    private static void writeActivate(Activity activity){
        SharedPreferenceDataUtil.putStringValue(activity, "one_app_activate", "1");
    }
}
