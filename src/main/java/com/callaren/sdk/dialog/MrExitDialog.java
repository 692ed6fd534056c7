/*
 * Non-cancelable exit confirmation. The constructor inflates the layout and wires both buttons to
 * onClick, which dismisses the dialog first and then reports the choice. Confirm reports success
 * with null data and then ends the game process. Cancel reports failure with code -1 and leaves
 * the game running.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.view.View;

import com.callaren.oneCore.utils.AppUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.utils.ResourceUtil;

/**
 * 退出游戏确认框：确认结束游戏进程，取消关闭弹窗并回调 onFail。
 */
public class MrExitDialog extends MrBaseDialog implements View.OnClickListener {

    private Activity activity;
    private MrCallback callback;
    private View confirmBtn;
    private View cancelBtn;

    public MrExitDialog(Activity activity, MrCallback callback) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;
        this.callback = callback;
        setCancelable(false);
        setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_exit_dialog"));
        // Both buttons are looked up by resource name after setContentView. An id missing from the
        // layout would give null and fail at setOnClickListener.
        confirmBtn = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_exit_confirm_btn"));
        cancelBtn = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_exit_cancel_btn"));
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback or process exit means the dialog is already closing
        // whichever button was pressed.
        dismiss();
        if (v == confirmBtn) {
            // The callback runs before the process ends, so the listener reacts to the
            // confirmation first.
            callback.onSuccess(null);
            AppUtils.exitGameProcess(activity);
        } else if (v == cancelBtn) {
            callback.onFail(new MrError(-1, "取消退出游戏"));
        }
    }
}
