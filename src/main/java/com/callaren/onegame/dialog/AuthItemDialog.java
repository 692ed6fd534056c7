/*
 * Non-cancelable dialog whose content comes from AuthItemLayout. The layout receives the dialog
 * and the callback, so it can close the first and report through the second.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;

import com.callaren.onegame.layout.other.AuthItemLayout;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;

/**
 * 权限说明弹窗：承载 AuthItemLayout，布局关闭弹窗后回调 callback。
 */
public class AuthItemDialog extends MrBaseDialog {

    public AuthItemDialog(Activity activity, MrCallback callback) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // The back key and outside taps do nothing, so a control in the layout is the only way to
        // close the dialog.
        setCancelable(false);
        new AuthItemLayout(activity, this, callback).init();
    }
}
