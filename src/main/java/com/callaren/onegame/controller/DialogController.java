/*
 * Singleton that shows a Dialog on the main thread whichever thread calls it. showDialog shows the
 * dialog at once when the caller is already on the main looper; otherwise it posts the show to a
 * Handler bound to the main looper.
 */
package com.callaren.onegame.controller;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 弹窗显示：总在主线程上 show
 */
public class DialogController {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile DialogController instance;

    private DialogController() {
    }

    public static DialogController getInstance() {
        if (instance == null) {
            synchronized (DialogController.class) {
                if (instance == null) {
                    instance = new DialogController();
                }
            }
        }
        return instance;
    }

    public void showDialog(final Dialog dialog) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dialog.show();
        } else {
            // The posted show runs later, so when called off the main thread showDialog returns
            // before the dialog is visible.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }
}
