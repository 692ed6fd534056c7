/*
 * Stand-in for the MSA OAID SDK's result codes of MdidSdkHelper.InitSdk (not served by any
 * registry here).
 */
package com.bun.miitmdid.core;

public class ErrorCode {
    /** The device is not supported. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** The ids come later, through the listener. */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
