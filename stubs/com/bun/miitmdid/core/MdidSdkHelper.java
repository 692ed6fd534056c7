/*
 * Stand-in for the MSA OAID SDK's entry point (not served by any registry here): it reports
 * every device as not supported and never calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isSetDebug, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
