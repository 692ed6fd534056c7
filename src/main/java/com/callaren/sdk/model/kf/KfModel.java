/*
 * Asks the server for the customer-service page address and opens it in a web page dialog; a
 * failed request shows the server message as a toast instead. Both outcome methods are overridden,
 * so the presenter given to the constructor is never told the result.
 */
package com.callaren.sdk.model.kf;

import android.app.Activity;

import com.callaren.onegame.dialog.WebPageDialog;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.KfRequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 客服：向服务器取客服页面地址 data{url}，在网页弹窗中打开。
 */
public class KfModel extends MrViewModel {

    private Activity activity;

    public KfModel(Activity activity, MrBasePresent basePresent, KfRequestData requestData) {
        super(basePresent, requestData);
        this.activity = activity;
    }

    @Override
    public void onOpSuccess(ResponseData response) {
        String url = "";
        try {
            // The raw reply is parsed again because the base parser keeps no data fields. With no
            // data object the address stays empty and the dialog still opens with it.
            url = new JSONObject(response.getRawResponse()).getJSONObject("data").optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OneLogger.d("客服地址：" + url);
        new WebPageDialog(activity, url, new MrCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(MrError error) {
            }
        }).show();
    }

    @Override
    public void onOpFail(MrError error) {
        ToastUtil.showRawMsg(activity, error.getMsg());
    }
}
