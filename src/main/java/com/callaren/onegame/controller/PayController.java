/*
 * Starts a payment from an activity. payInit stores the pay entity and asks the server whether to
 * use the older native pay web view or a URL-based pay page. Both paths first query the
 * anti-addiction state for the product and then check the entity's validity. The URL-based path
 * also fetches product info and passes its product id and price, with the entity's order and role
 * fields, to a web-view dialog. Failures of these requests and of the validity check go to the
 * caller's callback.
 */
package com.callaren.onegame.controller;

import android.app.Activity;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.onegame.api.model.PayInitModel;
import com.callaren.onegame.api.model.ProductInfoModel;
import com.callaren.onegame.api.request.PayInitRequest;
import com.callaren.onegame.api.request.ProductInfoRequest;
import com.callaren.onegame.api.response.PayInitResponse;
import com.callaren.onegame.api.response.ProductInfoResponse;
import com.callaren.onegame.dialog.PayWebViewDialog;
import com.callaren.onegame.handle.AntiStateHandler;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import java.util.HashMap;

public class PayController {

    private Activity activity;

    /**
     * Set by payInit and read later inside asynchronous callbacks. A second payInit before those
     * run replaces the entity they see.
     */
    private MrPayEntity mrPayEntity;

    public PayController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The product id and price sent to the pay page come from the server's product-info reply; the
     * other fields come from mrPayEntity.
     */
    private void payInitNew(final MrCallback<Void> mrCallback, final String url) {
        //调用查询防沉迷状态接口
        AntiStateHandler.requestPayAntiState(activity, mrPayEntity.getProductid(), new MrCallback() {
            @Override
            public void onFail(MrError mrError) {
                mrCallback.onFail(mrError);
            }

            @Override
            public void onSuccess(Object o) {

                OneLogger.d("pay() is called in the thread = " + Thread.currentThread().getId());

                OneLogger.d("pay() data = " + mrPayEntity.toString());

                // Validity is checked only after the anti-addiction request succeeds, so an
                // invalid entity still triggers that request.
                if (!mrPayEntity.isValid()) {
                    OneLogger.e("mrPayEntity is not valid");
                    mrCallback.onFail(new MrError(-1, "mrPayEntity is not valid"));
                    return;
                }

                // The token and user id for the product lookup are read from local storage, where
                // the login flow writes them.
                String token = LoginTokenUtils.getToken(activity);
                String userId = SharedPreferenceUtil.getUserId(activity);

                ProductInfoRequest request = new ProductInfoRequest(activity);
                request.setProductId(mrPayEntity.getProductid());
                request.setToken(token);
                request.setUserId(userId);

                ProductInfoModel productInfoModel = new ProductInfoModel(null, request);
                productInfoModel.setCallback(new MrCallback<ProductInfoResponse>() {
                    @Override
                    public void onSuccess(ProductInfoResponse response) {
                        String productId = response.getProductId();
                        response.getProductName();
                        String price = response.getPrice();

                        HashMap payParams = new HashMap<>();
                        payParams.put("productid", productId);
                        payParams.put("price", price);
                        payParams.put("gamecno", mrPayEntity.getGamecno());
                        payParams.put("serverid", mrPayEntity.getServerid());
                        payParams.put("roleid", mrPayEntity.getRoleid());
                        payParams.put("roleName", mrPayEntity.getRolename());
                        payParams.put("roleLevel", mrPayEntity.getRolelevel());
                        payParams.put("extradata", mrPayEntity.getExtradata());
                        payParams.put("notifyurl", mrPayEntity.getNotifyurl());

                        System.out.println("测试：" + payParams.toString());
                        // The caller's callback goes to the dialog, so the final pay result is
                        // reported from there, not from this controller.
                        PayWebViewDialog payWebViewDialog = new PayWebViewDialog(activity, mrCallback, url, payParams);
                        payWebViewDialog.show();
                    }

                    @Override
                    public void onFail(MrError mrError) {
                        mrCallback.onFail(mrError);
                    }
                });
                productInfoModel.executeTask();
            }
        });
    }

    /**
     * Older path: after the anti-addiction and validity checks, the whole entity goes to
     * MrPayWebViewDialog, with no product lookup.
     */
    private void payInitOld(final MrCallback<Void> mrCallback){
        //调用查询防沉迷状态接口
        AntiStateHandler.requestPayAntiState(activity, mrPayEntity.getProductid(), new MrCallback() {
            @Override
            public void onFail(MrError mrError) {
                mrCallback.onFail(mrError);
            }

            @Override
            public void onSuccess(Object o) {

                OneLogger.d("pay() is called in the thread = " + Thread.currentThread().getId());

                OneLogger.d("pay() data = " + mrPayEntity.toString());

                if (!mrPayEntity.isValid()) {
                    OneLogger.e("mrPayEntity is not valid");
                    mrCallback.onFail(new MrError(-1, "mrPayEntity is not valid"));
                    return;
                }

                new MrPayWebViewDialog(activity, mrPayEntity, mrCallback).show();
            }
        });

    }

    /**
     * showWebViewPay 0 selects the older dialog, and any other value selects the URL-based one.
     * The entity is stored first so that whichever path runs can read it.
     */
    public void payInit(final MrPayEntity mrPayEntity, final MrCallback<Void> callback){
        this.mrPayEntity = mrPayEntity;
        MrCallback initCallback = new MrCallback<PayInitResponse>() {
            @Override
            public void onSuccess(PayInitResponse response) {
                if(response.getShowWebViewPay() == 0){
                    payInitOld(callback);
                }else {
                    String payWebViewUrl = response.getPayWebViewUrl();
                    payInitNew(callback, payWebViewUrl);
                }
            }

            @Override
            public void onFail(MrError mrError) {
                callback.onFail(mrError);
            }
        };

        // Nothing is sent until executeTask runs, after the callback is attached.
        PayInitRequest initRequest = new PayInitRequest(activity);
        PayInitModel initModel = new PayInitModel(null, initRequest);
        initModel.setCallback(initCallback);
        initModel.executeTask();
    }
}
