/*
 * Runs the SDK start-up chain for one Activity: a device check, the agreement list with an
 * optional consent dialog, device-identifier setup, the ad-statistics plugin and crash handler,
 * then the init request whose switches land in OneDataCache. Each stage is asynchronous and the
 * next one starts only inside the previous stage's onSuccess, so init is the entry point and the
 * private methods hold the order. Agreement failures reach the caller with their MrError, and
 * init-request failures reach it with null. Declining the agreement never calls the caller back.
 */
package com.callaren.onegame.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bun.miitmdid.core.JLibrary;
import com.callaren.common.plugin.adstatistics.CommonMrAdSdk;
import com.callaren.onegame.api.model.AgreementListModel;
import com.callaren.onegame.api.model.SdkInitModel;
import com.callaren.onegame.api.request.AgreementListRequest;
import com.callaren.onegame.api.request.SdkInitRequest;
import com.callaren.onegame.api.response.AgreementListResponse;
import com.callaren.onegame.api.response.SdkInitResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.AgreementDialog;
import com.callaren.onegame.handle.ActivateFlagHandler;
import com.callaren.onegame.handle.AuthDescHandler;
import com.callaren.onegame.handle.CoreDataHandler;
import com.callaren.onegame.handle.CrashCatchHandler;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrExitDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.device.DeviceInfoUtils;
import com.callaren.sdk.utils.MiitHelper;
import com.callaren.oneCore.utils.OneLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkInitController {

    /**
     * Supplies the Context for requests, preferences, dialogs and display metrics in every stage.
     */
    private Activity activity;

    public SdkInitController(Activity activity) {
        this.activity = activity;
    }


    // Agreement
    // --------------------------------------------------------------------------------------------

    /**
     * 拉取用户协议列表
     */
    private void agreement(final MrCallback callback) {

        AgreementListRequest request = new AgreementListRequest(activity);

        AgreementListModel model = new AgreementListModel(null, request);

        // The content URL and protocol map are cached before the dialog decision, so they are set
        // by the time the dialog or the next stage runs.
        model.setCallback(new MrCallback<AgreementListResponse>() {

            @Override
            public void onSuccess(AgreementListResponse response) {

                OneDataCache.setContentUrl(response.getContentUrl());

                JSONArray array = response.getProtocolList();

                // Maps each protocol's name to its url. A repeated name keeps the last url, and an
                // empty list leaves an empty map.
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    map.put(json.optString("name"), json.optString("url"));
                }

                OneDataCache.setPrUrl(map);
                //判断是否需要登录验证
                String isConfirmAgreement = SharedPreferenceDataUtil.getStringValue(activity, "is_confirm_agreement");
                // A stored flag of "1", or an empty value because nothing is saved yet, shows the
                // dialog. Any other value skips the dialog and continues the chain with
                // onSuccess(null).
                if (isConfirmAgreement.equals("1") || TextUtils.isEmpty(isConfirmAgreement)) {
                    openAgreementDialog(callback);
                } else {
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

    /**
     * Held as a field so the dialog callbacks can dismiss, hide and re-show this same instance; it
     * is assigned before the dialog is shown.
     */
    private AgreementDialog agreementDialog ;

    private void openAgreementDialog(final MrCallback callback) {
        // Consent dismisses the dialog, opens the auth item and continues the chain. Refusal hides
        // the dialog and shows MrExitDialog: that dialog's onFail brings the agreement back, its
        // onSuccess does nothing here, and the outer callback is not called on this path.
        MrCallback dialogCallback = new MrCallback() {

            @Override
            public void onSuccess(Object obj) {
                agreementDialog.dismiss();
                AuthDescHandler.openAuthItem(activity);
                callback.onSuccess(null);
            }

            @Override
            public void onFail(MrError error) {
                agreementDialog.hide();
                new MrExitDialog(activity, new MrCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFail(MrError error) {
                        agreementDialog.show();
                    }
                }).show();
            }
        };
         // Created after dialogCallback, whose bodies read this field only when invoked, so the
         // field is set by then. Display goes through the shared DialogController.
         agreementDialog = new AgreementDialog(activity, dialogCallback);
        // 显示协议弹窗
        DialogController.getInstance().showDialog(agreementDialog);
    }

    /**
     * 初始化app
     */
    private void requestSdkInit(final MrCallback callback) {
        // Caches the display height in pixels for the current orientation before the init request
        // is sent.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        //获取手机分辨率
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        OneDataCache.setScreenHeight(screenHeight);

        SdkInitRequest request = new SdkInitRequest(activity);

        // Copies each server switch, plus the float position and height, into OneDataCache before
        // the icon is resolved.
        SdkInitModel model = new SdkInitModel(null, request, new MrCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
                SdkInitResponse response = (SdkInitResponse) data;
                OneDataCache.setIsFloatOpen(response.getIsFloatOpen());
                OneDataCache.setIsLoginOpen(response.getIsLoginOpen());
                OneDataCache.setIsShowCustomer(response.getIsShowCustomer());
                OneDataCache.setIsUploadLoginOpen(response.getIsUploadLoginOpen());
                OneDataCache.setUploadLoginTime(response.getUploadLoginTime());
                OneDataCache.setIconUrl(response.getIconUrl());
                OneDataCache.setIsWebView(response.getIsWebView());
                OneDataCache.setWebViewUrl(response.getWebViewUrl());
                OneDataCache.setIsCenterOpen(response.getIsCenterOpen());
                OneDataCache.setFloatPosition(response.getPosition());
                OneDataCache.setFloatHeight(response.getHeight());
                // An empty icon URL selects the bundled drawable looked up by name; any other
                // value is downloaded.
                if (OneDataCache.getIconUrl().equals("")) {
                    int iconId = ResourceUtil.getResource(activity, "mr_vip_icon", "drawable");
                    Drawable drawable = activity.getResources().getDrawable(iconId);
                    OneDataCache.setIconDrawable(drawable);
                } else {
                    // The download runs on a new thread and callback.onSuccess below does not wait
                    // for it, so the cached icon drawable may still be unset when the caller
                    // continues.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL url = new URL(OneDataCache.getIconUrl());
                                InputStream is = (InputStream) url.getContent();
                                Drawable drawable = Drawable.createFromStream(is, "src");
                                OneDataCache.setIconDrawable(drawable);
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();

                }
                callback.onSuccess(null);
            }


            @Override
            public void onFail(MrError error) {
                OneLogger.d("MrSDK init() API MrInitModel onFail, Please check the reason");
                // The MrError is dropped; the caller receives null.
                callback.onFail(null);
            }
        });

        model.executeTask();
    }

    /**
     * 初始化SDK方法
     *
     * @param mrInitEntity
     * @param callback
     */
    public void init(final MrInitEntity mrInitEntity, final MrCallback<Void> callback) {
        // 设备特征验证
        CoreDataHandler.checkDevice(activity);
        // The device check above runs at once; everything below runs only after the agreement
        // stage succeeds.
        agreement(new MrCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData obj) {
                try {
                    //Oaid init
                    String one_oaid = SharedPreferenceDataUtil.getStringValue(activity, "one_oaid");
                    // The identifier lookup runs only while nothing is stored under "one_oaid";
                    // once a value is saved, later inits skip it.
                    if (TextUtils.isEmpty(one_oaid)) {
                        try {
                            JLibrary.InitEntry(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Uses the OAID when the result reports support and the value is
                        // non-empty, and otherwise the device id from DeviceInfoUtils. The choice
                        // is stored under "one_oaid".
                        MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(JSONObject ids) {
                                //支持oaid
                                String oaid;
                                if (ids.optBoolean("support")) {
                                    OneLogger.d("oaid is available");
                                    oaid = ids.optString("OAID");
                                } else {
                                    oaid = "";
                                }
                                if (TextUtils.isEmpty(oaid)) {
                                    OneLogger.d("oaid is unavailable, use deviceid start:");
                                    oaid = DeviceInfoUtils.getDeviceId(activity);
                                    OneLogger.d("oaid is unavailable, use deviceid end:" + oaid);
                                }
                                SharedPreferenceDataUtil.putStringValue(activity, "one_oaid", oaid);

                            }
                        });

                        appIdsHelper.getDeviceIds(activity);
                    }
                } catch (Exception e) {
                    OneLogger.d("oaid 初始化失败:" + e);
                }

                OneLogger.d("com.callaren.onegame.controller.SdkInitController init() CommonMrAdSdk");
                // The plugin is initialised and told of an app start on every successful init.
                // Activation is reported only while the static flag is true, and clearing the flag
                // makes later init calls skip that report.
                CommonMrAdSdk.getInstance().init(activity);
                CommonMrAdSdk.getInstance().startApp(activity);
                if (ActivateFlagHandler.firstActivation) {
                    CommonMrAdSdk.getInstance().activateApp(activity);
                    ActivateFlagHandler.firstActivation = false;
                }

                // Stored before the init request, so the entity is cached by the time
                // requestSdkInit runs.
                DataCacheHandler.setInitEntity(mrInitEntity);

                CrashCatchHandler.getInstance().init(activity);

                OneLogger.d("com.callaren.onegame.controller.SdkInitController init() MrInitModel start");

                // Last stage: its success becomes the caller's success, and any failure reaches
                // the caller as null.
                requestSdkInit(new MrCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFail(MrError error) {
                        callback.onFail(null);
                    }
                });
            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });
    }
}
