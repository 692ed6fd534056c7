/*
 * Holds one process-wide queue of dialogs and shows them one at a time. showDialogs takes the head
 * of the queue and makes its dismissal show the next one; on an empty queue it returns at once.
 */
package com.callaren.sdk.handler;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 弹窗队列：先加入的先显示，前一个关闭后再显示下一个。
 */
public class DialogManager {

    private static volatile DialogManager SINGLETON;

    private final Queue<Dialog> mDialogs = new LinkedList<>();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (SINGLETON == null) {
            synchronized (DialogManager.class) {
                if (SINGLETON == null) {
                    SINGLETON = new DialogManager();
                }
            }
        }
        return SINGLETON;
    }

    public void addDialog(Dialog dialog) {
        mDialogs.offer(dialog);
    }

    public void showDialogs() {
        Dialog dialog = mDialogs.poll();
        if (dialog == null) {
            return;
        }
        // This replaces any dismiss listener the dialog already had. Calling showDialogs again
        // while a dialog is showing starts a second chain, so two dialogs appear together.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showDialogs();
            }
        });
        dialog.show();
    }
}
