/*
 * Full-screen, non-cancelable dialog that hands its url and callback to WebPageLayout while it is
 * being constructed.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;

import com.callaren.onegame.layout.other.WebPageLayout;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;

/**
 * 全屏网页弹窗：承载 WebPageLayout 打开 url，返回按钮关闭弹窗并回调 onSuccess。
 */
public class WebPageDialog extends MrBaseDialog {

    public WebPageDialog(Activity activity, String url, MrCallback callback) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        // 只通过返回按钮关闭，保证回调一定执行
        setCancelable(false);
        // The layout gets this dialog, the url and the callback. Its show is called here rather
        // than the init used by the sibling dialogs.
        new WebPageLayout(activity, this, url, callback).show();
    }
}
