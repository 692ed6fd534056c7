/*
 * Non-cancelable dialog whose content MrAntiAddictionLayout builds from the given layout state
 * while the dialog is being constructed.
 */
package com.callaren.sdk.dialog;

import android.content.Context;

import com.callaren.sdk.view.login.MrAntiAddictionLayout;

/**
 * 防沉迷 / 实名提示弹窗，内容按 LayoutState 由 MrAntiAddictionLayout 填充；不能用返回键关闭。
 */
public class MrAntiAddictionDialog extends MrBaseDialog {

    public MrAntiAddictionDialog(Context context, MrAntiAddictionLayout.LayoutState layoutState) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setCancelable(false);
        new MrAntiAddictionLayout(context, this, layoutState).init();
    }
}
