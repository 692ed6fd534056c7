/*
 * Wraps one TokenLoginPresenter run in a modal loading dialog. startUp shows the dialog, and each
 * success or failure dismisses it before passing the result to the caller's callback.
 */
package com.callaren.sdk.view.loading;

import android.app.Activity;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.present.login.TokenLoginPresenter;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 小的加载框：presenter 运行期间显示，有结果时关闭再把结果交给 callback。
 */
public class MrLoadingLayout<T> {

    private MrBaseDialog loadingDialog;

    public MrLoadingLayout(Activity activity) {
        loadingDialog = new MrBaseDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // The back key cannot close it; only onSuccess or onFail dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_loading_layout"));
    }

    public void startUp(TokenLoginPresenter presenter, final MrCallback<T> callback) {
        loadingDialog.show();
        // T has to match what the presenter delivers, which is a ResponseLoginData.
        presenter.start(new MrCallback<T>() {
            @Override
            public void onSuccess(T t) {
                loadingDialog.dismiss();
                callback.onSuccess(t);
            }

            @Override
            public void onFail(MrError error) {
                loadingDialog.dismiss();
                callback.onFail(error);
            }
        });
    }
}
