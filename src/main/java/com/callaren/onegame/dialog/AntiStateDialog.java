/*
 * Builds a non-cancelable dialog filled by RealNameAuthenticationLayout. The constructor hands the
 * layout the button type, the message and the layout type, then initialises it.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;

import com.callaren.onegame.layout.other.RealNameAuthenticationLayout;
import com.callaren.sdk.dialog.MrBaseDialog;

/**
 * 防沉迷弹窗：承载 RealNameAuthenticationLayout（提示面板 + 实名表单）。
 * layoutType 为 "login" 或 "pay"，buttonType 决定提示面板显示哪些按钮。
 */
public class AntiStateDialog extends MrBaseDialog {

    /**
     * buttonType and layoutType are passed through unchanged. This class checks neither value, so
     * the layout decides what an unknown value does.
     */
    public AntiStateDialog(Activity activity, int buttonType, String msg, String layoutType) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // 只能通过弹窗里的按钮离开
        setCancelable(false);
        RealNameAuthenticationLayout layout = new RealNameAuthenticationLayout(activity, this);
        // 布局只在 init() 里读取这三个值，所以先设置
        layout.setButtonType(buttonType);
        layout.setLayoutType(layoutType);
        layout.setTextContent(msg);
        layout.init();
    }
}
