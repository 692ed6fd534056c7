/*
 * Shows a full-screen splash layout that the back key cannot close; nothing here dismisses it, so
 * the caller must.
 */
package com.callaren.sdk.dialog;

import android.content.Context;

import com.callaren.sdk.utils.ResourceUtil;

/**
 * 启动时的全屏闪屏，由调用方定时关闭。
 */
public class MrSplashDialog extends MrBaseDialog {

    public MrSplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setCancelable(false);
        setContentView(ResourceUtil.getLayoutIdentifier(context, "mr_splash_dialog"));
    }
}
