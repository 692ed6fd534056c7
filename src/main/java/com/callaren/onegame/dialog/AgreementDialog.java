/*
 * Non-cancelable dialog whose content and buttons come from AgreementLayout. The layout receives
 * both the dialog and the callback, so it can report the agree or disagree choice itself.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;

import com.callaren.onegame.layout.other.AgreementLayout;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;

/**
 * 服务协议弹窗：承载 AgreementLayout，同意/不同意由布局直接回调给 callback。
 */
public class AgreementDialog extends MrBaseDialog {

    public AgreementDialog(Activity activity, MrCallback callback) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // 必须点同意或不同意，返回键和点外部都不关闭
        setCancelable(false);
        // The layout is built and initialised inside the constructor, so the dialog is filled
        // before the caller shows it.
        new AgreementLayout(activity, this, callback).init();
    }
}
