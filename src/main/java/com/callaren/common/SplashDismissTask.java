package com.callaren.common;

import android.os.Handler;
import android.os.Looper;

import com.callaren.sdk.dialog.MrSplashDialog;

import java.util.TimerTask;

/**
 * Scheduled by CommonMrSdk.showSplashDialog; runs on the Timer's thread and closes the splash on
 * the UI thread.
 */
class SplashDismissTask extends TimerTask {
    private final MrSplashDialog dialog;

    SplashDismissTask(CommonMrSdk sdk, MrSplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
