/*
 * Stand-in for the MSA OAID SDK (device-id alliance "miitmdid" library, not served by any
 * registry here). Nothing is loaded: the SDK here supports no device, so MdidSdkHelper.InitSdk
 * answers ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT and the caller's device-id fallback runs.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * The real SDK loads its native part here; the stand-in has nothing to load.
     */
    public static void InitEntry(Context context) {
    }
}
