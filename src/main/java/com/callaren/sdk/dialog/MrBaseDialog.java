package com.callaren.sdk.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs: a plain Dialog in the theme its subclass gives.
 */
public class MrBaseDialog extends Dialog {

    public MrBaseDialog(Context context) {
        super(context);
    }

    public MrBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
